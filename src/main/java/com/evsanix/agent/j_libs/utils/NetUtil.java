/*
 * Reports whether the active network is a connected Wi-Fi link; a missing ConnectivityManager or
 * no active network gives false.
 */
package com.evsanix.agent.j_libs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evsanix.agent.j_libs.J_SDK;

public class NetUtil {

    public static boolean isWIFINetWork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) J_SDK.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getState() != null) {
                // Both conditions must hold, so a connected mobile network and a Wi-Fi network
                // that is still connecting both return false.
                return networkInfo.getState() == NetworkInfo.State.CONNECTED && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
            return false;
        }
    }

}
