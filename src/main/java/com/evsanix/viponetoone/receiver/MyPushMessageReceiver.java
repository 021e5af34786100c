/*
 * Handles callbacks from the push SDK's message receiver. A successful bind (error code 0) records
 * the channel id in the SDK config, initialises the network manager and sends a push settings
 * request. A clicked notification whose custom content carries a birthday key opens the main
 * screen. An arriving notification shows the launcher badge. Pass-through messages, tag results
 * and unbind results are only logged.
 */
package com.evsanix.viponetoone.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.agent.j_libs.utils.ApplicationUtils;
import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.network.request.PushSetRequest;
import com.evsanix.viponetoone.ui.activity.MainActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

    public static final String TAG = "J_PUSH";

    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        J_Log.d(TAG, "onBind"
                + " errorCode=" + errorCode
                + " appid=" + appid
                + " userId=" + userId
                + " channelId=" + channelId
                + " requestId=" + requestId
        );
        if (errorCode == 0) {//绑定成功
            // Any non-zero error code skips all three steps, leaving the stored channel id and the
            // network manager as they were.
            J_SDK.getConfig().setBaiduChannelId(channelId);
            AppController.getInstance().initNetManager();
            // Constructed with false and null and executed at once; its result is not observed
            // here.
            new PushSetRequest(false, null).execute();
        }
    }

    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        J_Log.d(TAG, messageString);
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        J_Log.d(TAG, notifyString);

        // 自定义内容中含有birthday时打开主界面
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson;
            try {
                customJson = new JSONObject(customContentString);
                // isNull is true both when the key is absent and when its value is JSON null, so
                // only a present, non-null birthday value opens the main activity.
                if (!customJson.isNull("birthday")) {
                    Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
                    // Required because the activity is started from the application context, which
                    // has no task of its own; without the flag startActivity throws.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        J_Log.d(TAG, "通知点击 title=\"" + title + "\" description=\""
                + description + "\" s2=" + customContentString);
        // Runs on every arrival regardless of the payload; nothing in this receiver clears the
        // badge.
        ApplicationUtils.showShortcutBadger();
    }

    /**
     * Tag results are only logged; failed tags are neither retried nor reported.
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        J_Log.d(TAG, responseString);
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        J_Log.d(TAG, responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        J_Log.d(TAG, responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        J_Log.d(TAG, responseString);
    }
}
