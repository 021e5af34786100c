/*
 * OkHttp callback for an image upload that turns the outcome into listener calls. It calls
 * onFinish with the id and url when the JSON reply has code 1. It calls onInterrupted on a network
 * failure, on any other code, or on any exception while reading or parsing. Every listener call is
 * skipped when the listener is null.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.bean.UploadImageEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.upload.IOnThreadResultListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class UploadImageCallback implements Callback {

    final VipNetManager vipNetManager;
    final IOnThreadResultListener listener;

    public UploadImageCallback(VipNetManager vipNetManager,
                               IOnThreadResultListener listener) {
        this.vipNetManager = vipNetManager;
        this.listener = listener;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        if (listener != null) {
            listener.onInterrupted();
        }
    }

    @Override
    public void onResponse(Response response) {
        try {
            String responseString = response.body().string();
            // Gson returns null for an empty body; result.code then throws, and the catch below
            // reports onInterrupted.
            UploadImageEntity result = new Gson().fromJson(responseString, UploadImageEntity.class);
            J_Log.d("J_NET", "upload image response->" + responseString);
            if (result.code == 1) {

                if (listener != null) {
                    listener.onFinish(result.id + "", result.url);
                }

            } else {
                if (listener != null) {
                    listener.onInterrupted();
                    // The server message is logged only when a listener is present.
                    Log.e("uploadImage", String.valueOf(result.msg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onInterrupted();
            }
        }
    }
}
