/*
 * Posts and removes the app's single chat notification through the system NotificationManager.
 * sendNotification always posts under one fixed ID, so each new message replaces the one already
 * shown instead of stacking, and cancelChatNotification removes it by that same ID. On Android O
 * and later a notification needs a channel, which is created just before posting. Both methods do
 * nothing if the system service is unavailable.
 */
package com.evsanix.viponetoone.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.evsanix.viponetoone.R;

/**
 * 聊天消息通知，所有聊天消息共用一条通知
 */
public class NotificationUtil {

    /**
     * Shared by the post and the cancel; the two must match or the cancel misses the notification.
     */
    private static final int CHAT_NOTIFICATION_ID = 1001;
    private static final String CHAT_CHANNEL_ID = "chat";

    private NotificationUtil() {
    }

    /**
     * @param title   状态栏提示文字
     * @param name    发送人，作通知标题
     * @param msg     消息内容
     * @param intent  点击通知时打开的页面
     */
    public static void sendNotification(String title, String name, String msg, PendingIntent intent, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every post, with title as the channel's shown name; the builder below refers
            // to the channel only by its ID.
            manager.createNotificationChannel(new NotificationChannel(CHAT_CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Through setAutoCancel, a tap both fires the intent and dismisses the notification;
        // DEFAULT_ALL takes the system's default sound, vibration and lights.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHAT_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(title)
                .setContentTitle(name)
                .setContentText(msg)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        manager.notify(CHAT_NOTIFICATION_ID, builder.build());
    }

    public static void cancelChatNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(CHAT_NOTIFICATION_ID);
        }
    }
}
