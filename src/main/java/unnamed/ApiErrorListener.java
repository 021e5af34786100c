/*
 * Handles a failed Volley request. It turns the VolleyError into a readable message and logs it,
 * then hides the loading dialog if the request asked for one. It shows the message as a short
 * toast and hands it to the request's callback wrapped in a BaseEntity.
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

public class ApiErrorListener implements Response.ErrorListener {
    final VipNetManager netManager;
    final BaseVipRequest request;

    public ApiErrorListener(VipNetManager netManager, BaseVipRequest request) {
        super();
        this.netManager = netManager;
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The same message string feeds the log, the toast and the callback, so all three show the
        // same text.
        String str = VolleyErrorHelper.getMessage(volleyError);
        J_Log.i("J_NET", "<<<<------ErrorListener------>" + str);
        J_Log.e(volleyError);
        if(request.showDialog) LoadingDialog.hideProgressDialog();
        ToastUtil.showShortToast(str);
        if(request.callback != null) {
            // The callback gets code 0 and the Volley-derived message; with no callback set, the
            // failure is only logged and toasted.
            BaseEntity baseEntity = new BaseEntity();
            baseEntity.code = 0;
            baseEntity.msg = str;
            request.callback.onError(baseEntity);
        }
    }
}
