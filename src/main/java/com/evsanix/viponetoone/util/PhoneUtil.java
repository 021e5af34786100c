/*
 * Reads device and network facts from Android system services, reached through the Context that
 * J_SDK.getContext() returns, and checks and dials phone numbers. Each reader returns false or ""
 * instead of null when a service or value is missing, and isNetworkConnected and getCurrentNetType
 * share getActiveNetworkInfo. call starts dialing straight away, so the CALL_PHONE permission must
 * already be granted, which PermissionUtil can request.
 */
package com.evsanix.viponetoone.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.agent.j_libs.log.J_Log;

import java.util.regex.Pattern;

/**
 * 手机与网络信息
 */
public class PhoneUtil {

    /**
     * Anchored at both ends: a 1, then a digit from 3 to 9, then nine more digits, 11 in all;
     * "12800000000" fails on its second digit.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneUtil() {
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 运营商名称，取不到时返回 ""
     */
    public static String getOperatorName() {
        TelephonyManager tm = (TelephonyManager) J_SDK.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /**
     * 当前网络类型：wifi，移动网络的子类型名（如 LTE），无网络时 ""
     */
    public static String getCurrentNetType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String subtype = info.getSubtypeName();
        return subtype == null ? "" : subtype;
    }

    /**
     * 设备 IMEI，无权限或取不到时返回 ""
     */
    public static String getDeviceIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) J_SDK.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            // getDeviceId needs the phone-state permission and throws SecurityException without
            // it; the error is logged and "" returned.
            J_Log.e(e);
            return "";
        }
    }

    /**
     * 是否为手机号（1 开头的 11 位数字）
     */
    public static boolean isMobileNumber(String phone) {
        // Surrounding spaces are trimmed first, so " 13800000001 " passes.
        return phone != null && MOBILE_PATTERN.matcher(phone.trim()).matches();
    }

    /**
     * 直接拨号（调用前需已有 CALL_PHONE 权限）
     */
    public static void call(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // ACTION_CALL dials without asking the user to confirm; startActivity throws
        // SecurityException if CALL_PHONE has not been granted.
        activity.startActivity(intent);
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) J_SDK.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
