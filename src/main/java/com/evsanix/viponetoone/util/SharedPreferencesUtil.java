/*
 * Reads and writes small settings through Android SharedPreferences in two stores: a shared file
 * named "config" for the generic save/get calls, and a file named after the current VipCache
 * agent's uid for per-user flags. Every write uses apply(), which updates the in-memory values at
 * once and writes to disk in the background. As a result, a read right after a save sees the new
 * value.
 */
package com.evsanix.viponetoone.util;

import android.content.Context;

import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.consts.VipCache;

public class SharedPreferencesUtil {
    private SharedPreferencesUtil() {

    }

    private static final String SP_NAME = "config";

    public static void save(String key, String value) {
        AppController.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void save(String key, int value) {
        AppController.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /**
     * Reads from "config". A key stored as a String by save(String, String) makes getInt throw
     * ClassCastException, so int keys have to be written with save(String, int).
     */
    public static int get(String key, int defValue) {
        return AppController.getInstance().
                getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).
                getInt(key, defValue);
    }


    private static final String CACHE_BY_MOBILE_NET_KEY = "CacheByMobileNet";

    /**
     * The per-user file is named by VipCache.getAgent().uid, so each uid keeps its own flag; it
     * defaults to false when never set.
     */
    public static boolean isCacheByMobileNet() {
        return AppController.getInstance().
                getSharedPreferences(VipCache.getAgent().uid, Context.MODE_PRIVATE).
                getBoolean(CACHE_BY_MOBILE_NET_KEY, false);
    }

    public static void setCacheByMobileNet(boolean value) {
        AppController.getInstance().
                getSharedPreferences(VipCache.getAgent().uid, Context.MODE_PRIVATE).edit().
                putBoolean(CACHE_BY_MOBILE_NET_KEY, value).apply();
    }

    private static final String VIDEO_TIP_KEY = "VideoTip";

    /**
     * Defaults to true, so the tip counts as shown until setShowVideoTip(false) is stored for this
     * uid.
     */
    public static boolean isShowVideoTip() {
        return AppController.getInstance().
                getSharedPreferences(VipCache.getAgent().uid, Context.MODE_PRIVATE)
                .getBoolean(VIDEO_TIP_KEY, true);
    }

    public static void setShowVideoTip(boolean value) {
        AppController.getInstance().
                getSharedPreferences(VipCache.getAgent().uid, Context.MODE_PRIVATE).edit().
                putBoolean(VIDEO_TIP_KEY, value).apply();
    }

    private static final String SHOW_COUPON_KEY = "showCoupon";

    /**
     * Returns the stored int for the current uid, or 0 if it was never set.
     */
    public static int isShowBirthDayCoupon() {
        return AppController.getInstance().
                getSharedPreferences(VipCache.getAgent().uid, Context.MODE_PRIVATE)
                .getInt(SHOW_COUPON_KEY, 0);
    }

    public static void setShowBirthDayCoupon(int value) {
        AppController.getInstance().
                getSharedPreferences(VipCache.getAgent().uid, Context.MODE_PRIVATE).edit().
                putInt(SHOW_COUPON_KEY, value).apply();
    }

    public static void setChatUid(String uid) {
        AppController.getInstance().
                getSharedPreferences(VipCache.getAgent().uid, Context.MODE_PRIVATE).edit().
                putString("chatUid", uid).apply();
    }

    /**
     * Returns "" when no chat uid has been stored for the current agent.
     */
    public static String getChatUid() {
        return AppController.getInstance().
                getSharedPreferences(VipCache.getAgent().uid, Context.MODE_PRIVATE)
                .getString("chatUid", "");
    }
}
