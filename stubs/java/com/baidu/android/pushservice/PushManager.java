// Stand-in for the Baidu push SDK (com.baidu.android.pushservice.PushManager): holds only what the app calls.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * There is no push cloud here: startWork binds at once on this device and tells the app's
 * receiver (ACTION_RECEIVE, method bind, error 0) with a channel id made once and kept in the
 * preferences file "baidu_push"; stopWork tells it of the unbind. The receiver must be declared
 * in the manifest with the ACTION_RECEIVE action.
 */
public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences("baidu_push", Context.MODE_PRIVATE);
        String channelId = prefs.getString("channel_id", null);
        if (channelId == null) {
            channelId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 10000000000000000L));
            prefs.edit().putString("channel_id", channelId).apply();
        }
        context.sendBroadcast(receive(context, "bind")
                .putExtra("app_id", apiKey)
                .putExtra("user_id", channelId)
                .putExtra("channel_id", channelId));
    }

    public static void stopWork(Context context) {
        context.sendBroadcast(receive(context, "unbind"));
    }

    private static Intent receive(Context context, String method) {
        return new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .setPackage(context.getPackageName())
                .putExtra("method", method)
                .putExtra("error_code", 0)
                .putExtra("request_id", UUID.randomUUID().toString());
    }
}
