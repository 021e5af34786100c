/*
 * Reacts to connectivity broadcasts by turning the active network's state into app events and
 * socket service commands. A connected Wi-Fi network posts the download-all event. Any other
 * connected network posts the not-Wi-Fi and stop-all events. No connection posts stop-all and
 * broadcasts SocketService.ACTION_STOP. On a connection, ACTION_START is broadcast only when the
 * cached agent has a non-blank uid, so the socket is not started before a user is known.
 */
package com.evsanix.viponetoone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evsanix.agent.j_libs.data.entity.EventBusEntity;
import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.agent.j_libs.managers.VipEventManager;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.service.SocketService;
import com.evsanix.viponetoone.util.SharedPreferencesUtil;
import com.evsanix.viponetoone.util.Util;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        J_Log.d("J_NET", "BroadcastReceiver--onReceive");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays null when the connectivity service is unavailable, and the code then takes the
        // no-network branch.
        NetworkInfo activeNetInfo = null;

        if (connectivityManager != null) {
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
        }
        if (activeNetInfo != null && activeNetInfo.isConnected()) {

            // 无线网络
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                J_Log.e("J_NET", "无线网络");
                postEvent(R.id.eventbus_video_download_all_on_wifi);
            } else {
                J_Log.e("J_NET", "其他网络");
                postEvent(R.id.eventbus_network_change_on_not_wifi);
                postEvent(R.id.eventbus_video_download_stop_all);
            }
            if (!Util.INSTANCE.isBlankString(VipCache.getAgent().uid)) {
                Intent startIntent = new Intent();
                startIntent.setAction(SocketService.ACTION_START);
                context.sendBroadcast(startIntent);
            }

        } else {
            J_Log.e("J_NET", "没有网络");
            postEvent(R.id.eventbus_video_download_stop_all);
            Intent stopIntent = new Intent();
            stopIntent.setAction(SocketService.ACTION_STOP);
            context.sendBroadcast(stopIntent);
        }
    }

    private void postEvent(int event) {
        // Events are suppressed entirely while the mobile-network caching preference is set, so in
        // that mode neither the Wi-Fi download event nor the stop events reach subscribers; the
        // socket broadcasts are not affected.
        if (!SharedPreferencesUtil.isCacheByMobileNet()) {
            EventBusEntity entity = new EventBusEntity(event);
            VipEventManager.getInstance().postEvent(entity);
        }
    }
}
