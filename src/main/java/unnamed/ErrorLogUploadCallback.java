/*
 * Upload callback that logs success and clears the "sp_log" preferences on any response; neither
 * the entity nor its code is checked.
 */
package unnamed;

import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.network.BaseVipRequest;

public final class ErrorLogUploadCallback extends BaseVipRequest.BaseDataBack
{
    @Override
    public void onResponse(BaseEntity entity)
    {
        J_Log.d("J_NET", "ErrorLog--错误日志上传成功");
        SharedPreUtil.clearSP("sp_log");
    }
}
