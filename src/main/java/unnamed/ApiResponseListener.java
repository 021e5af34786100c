/*
 * Receives a successful Volley response body and hides the loading dialog when the request showed
 * one. It swaps a blank body for a code-0 error payload. Parsing and callback dispatch go to
 * VipNetManager's executor as a ResponseTask. Afterwards the request URL is reported through
 * SendApiVisitRequest.
 */
package unnamed;

import com.android.volley.Response;
import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.request.SendApiVisitRequest;
import com.evsanix.viponetoone.ui.base.LoadingDialog;
import com.evsanix.viponetoone.util.Util;

public class ApiResponseListener implements Response.Listener {
    final VipNetManager netManager;
    final BaseVipRequest request;

    public ApiResponseListener(VipNetManager netManager, BaseVipRequest request) {
        super();
        this.netManager = netManager;
        this.request = request;
    }

    @Override
    public void onResponse(Object o) {
        // The response object must be a String, or the cast throws before any handling runs.
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        J_Log.i("J_NET", request.url + "<<<<--------" + response);
        if (request.showDialog) {
            LoadingDialog.hideProgressDialog();
        }

        if (Util.INSTANCE.isBlankString(response)) {
            // A blank body is replaced by a code-0 JSON error with a fixed message, so the
            // ResponseTask gets a payload instead of empty text.
            response = "{code:0, msg:\"获取数据失败\"}";
        }
        VipNetManager.getExecutor(netManager).execute(new VipNetManager.ResponseTask(request, response));

        if (request.url != null && request.url != "") {
            String url = request.url;

            // URLs carrying action=vist_url are not reported, so that kind of request does not
            // report itself; every other URL is reported once per response.
            if (!url.contains("action=vist_url")) {
                J_Log.d("J_NET", "--------发送接口日志统计----------");
                new SendApiVisitRequest(null, "SendApiVisitRequest").execute(url);
            }
        }
    }
}
