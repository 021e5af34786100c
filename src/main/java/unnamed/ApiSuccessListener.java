/*
 * Turns a Volley success into app handling. It logs the body, hides the loading dialog if the
 * request opened one and uses a fixed code-0 payload for a blank body. It then queues a
 * VipNetManager.ResponseTask on the manager's executor and, for most URLs, sends a visit report.
 */
package unnamed;

import com.android.volley.Response;
import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.request.SendApiVisitRequest;
import com.evsanix.viponetoone.ui.base.LoadingDialog;
import com.evsanix.viponetoone.util.Util;

public class ApiSuccessListener implements Response.Listener {
    final VipNetManager netManager;
    final BaseVipRequest request;

    public ApiSuccessListener(VipNetManager netManager, BaseVipRequest request) {
        super();
        this.netManager = netManager;
        this.request = request;
    }

    @Override
    public void onResponse(Object o) {
        // Volley hands the body over as an Object; this listener expects a String body.
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        J_Log.i("J_NET", request.url + "<<<<------" + response);
        if (request.showDialog) {
            LoadingDialog.hideProgressDialog();
        }

        if (Util.INSTANCE.isBlankString(response)) {
            // For example, a body of only spaces becomes this code-0 error string before it is
            // queued.
            response = "{code:0, msg:\"获取数据失败\"}";
        }

        VipNetManager.getExecutor(netManager).execute(new VipNetManager.ResponseTask(request, response));

        if (request.url != null && request.url != "") {
            String url = request.url;

            // Requests whose URL contains action=vist_url are skipped, which keeps that kind of
            // request from reporting itself.
            if (!url.contains("action=vist_url")) {
                J_Log.d("J_NET", "--------发送接口日志统计----------");
                new SendApiVisitRequest(null, "SendApiVisitRequest").execute(url);
            }
        }
    }
}
