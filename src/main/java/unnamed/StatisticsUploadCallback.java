/*
 * Upload callback that wipes the Statistics shared preferences and logs success, but only when the
 * response entity exists and has code 1.
 */
package unnamed;

import android.content.Context;

import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.util.statistics.Statistics;

public final class StatisticsUploadCallback extends BaseVipRequest.BaseDataBack<BaseEntity>
{
    final Context context;

    public StatisticsUploadCallback(Context context)
    {
        this.context = context;
    }

    @Override
    public void onResponse(BaseEntity<BaseEntity> entity)
    {
        if (entity == null || entity.code != 1)
        {
            return;
        }
        // apply writes the cleared preferences asynchronously, so the log line may run before the
        // write reaches disk.
        Statistics.getPreferences(context).edit().clear().apply();
        J_Log.d("J_NET", "Statistics---点击量数据上传成功!");
    }
}
