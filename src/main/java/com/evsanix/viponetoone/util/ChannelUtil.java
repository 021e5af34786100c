/*
 * Reads the channel name from the app's manifest meta-data and returns an empty string whenever it
 * cannot be found.
 */
package com.evsanix.viponetoone.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evsanix.agent.j_libs.log.J_Log;

/**
 * 渠道号：读取 AndroidManifest 中的 UMENG_CHANNEL meta-data，没有时返回 ""
 */
public class ChannelUtil {

    private ChannelUtil() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the application element declares no meta-data. get returns
            // Object because a purely numeric value is stored as a number, so toString covers both
            // cases.
            Object channel = metaData == null ? null : metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            J_Log.e(e);
            return "";
        }
    }
}
