/*
 * Handles a failed Volley request in the same order as the plain error listener: log, hide the
 * dialog if one was shown, toast. The difference is that the callback gets a fixed message rather
 * than the Volley text.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.VolleyErrorHelper;
import com.evsanix.viponetoone.ui.base.LoadingDialog;
import com.evsanix.viponetoone.util.ToastUtil;

public class ApiFallbackErrorListener implements Response.ErrorListener {
    final VipNetManager netManager;
    final BaseVipRequest request;

    public ApiFallbackErrorListener(VipNetManager netManager, BaseVipRequest request) {
        super();
        this.netManager = netManager;
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        String str = VolleyErrorHelper.getMessage(volleyError);
        J_Log.i("J_NET", "<<<<------ErrorListener------>" + str);
        J_Log.e(volleyError);
        if (request.showDialog) LoadingDialog.hideProgressDialog();
        // The toast still shows the Volley-derived message, while the callback below receives the
        // fixed one.
        ToastUtil.showShortToast(str);
        if (request.callback != null) {
            BaseEntity baseEntity = new BaseEntity();
            baseEntity.code = 0;
            // A fixed failure text replaces the Volley message, so callers see one stable message
            // whatever the network error was.
            baseEntity.msg = "获取数据失败";
            request.callback.onError(baseEntity);
        }
    }
}
