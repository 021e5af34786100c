/*
 * Upload response callback that clears the CountUtil records for the context only when the server
 * answers with code 1.
 */
package unnamed;

import android.content.Context;

import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.util.statistics.CountUtil;

public final class CountUtilUploadCallback extends BaseVipRequest.BaseDataBack
{
    final Context context;

    public CountUtilUploadCallback(Context context)
    {
        this.context = context;
    }

    @Override
    public void onResponse(BaseEntity entity)
    {
        // A null entity or any other code leaves the records uncleared and logs nothing.
        if (entity != null && entity.code == 1)
        {
            CountUtil.clear(context);
            J_Log.d("J_NET", "CountUtil---统计日志发送完毕！");
        }
    }
}
