package com.evsanix.agent.j_libs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evsanix.viponetoone.AppController;

/**
 * 项目中的sharable preference请勿使用另名， 如果有多个需求请添加后缀
 */

public class SharedPreUtil {

    /**
     * 获得SharedPreferences的name
     */
    private static final String SP_NAME = "config";

    /**
     * Cached instance for the "config" file, used only by the key-only overloads. The overloads
     * taking a name look their file up on every call.
     */
    private static SharedPreferences sharedPreferences = null;

    private SharedPreUtil() {

    }

    /**
     * 保存
     *
     * @param key   键
     * @param value 值
     */
    public static void save(String key, boolean value) {
        // The lazy set is unsynchronised. getSharedPreferences hands back the same instance for a
        // given name, so a racing double assignment stores the same object.
        if (sharedPreferences == null)
            sharedPreferences = AppController.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // apply() updates memory at once and writes to disk in the background.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 取值
     *
     * @param key          键
     * @param defaultValue 默认值
     */
    public static boolean get(String key, boolean defaultValue) {
        if (sharedPreferences == null)
            sharedPreferences = AppController.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 保存
     *
     * @param key   键
     * @param value 值
     */
    public static void save(String key, String value) {
        if (sharedPreferences == null)
            sharedPreferences = AppController.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * 取值
     *
     * @param key          键
     * @param defaultValue 默认值
     */
    public static String get(String key, String defaultValue) {
        if (sharedPreferences == null)
            sharedPreferences = AppController.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * 保存
     *
     * @param key   键
     * @param value 值
     */
    public static void save(String key, int value) {
        if (sharedPreferences == null)
            sharedPreferences = AppController.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * 取值
     *
     * @param key          键
     * @param defaultValue 默认值
     */
    public static int get(String key, int defaultValue) {
        if (sharedPreferences == null)
            sharedPreferences = AppController.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Reading a key that was stored under another type throws ClassCastException rather than
        // returning defaultValue.
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 保存
     *
     * @param name  SP的名字
     * @param key   键
     * @param value 值
     */
    public static void save(String name, String key, String value) {
        // Writes to the named file. A name of "config" reaches the same data as the key-only
        // overloads.
        AppController.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * 取值
     *
     * @param name         SP的名字
     * @param key          键
     * @param defaultValue 默认值
     */
    public static String get(String name, String key, String defaultValue) {
        SharedPreferences sharedPreferences = AppController.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return "";
        } else {
            return sharedPreferences.getString(key, defaultValue);
        }
    }

    /**
     * 保存
     *
     * @param name  SP的名字
     * @param key   键
     * @param value 值
     */
    public static void save(String name, String key, long value) {
        AppController.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /**
     * 取值
     *
     * @param name         SP的名字
     * @param key          键
     * @param defaultValue 默认值
     */
    public static long get(String name, String key, long defaultValue) {
        SharedPreferences sharedPreferences = AppController.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defaultValue;
        } else {
            return sharedPreferences.getLong(key, defaultValue);
        }
    }

    /**
     * 清空
     *
     * @param name SP的名字
     */
    public static void clearSP(String name) {
        // Removes every key in the named file. The cached "config" instance sees the change,
        // because it is the same object.
        AppController.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * 保存
     *
     * @param key   键
     * @param value 值
     */
    public static void setDefaultSharedDataString(String key, String value) {
        // Uses the app's default preferences file, which is separate from "config", so keys are
        // not shared between the two.
        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance());
        SharedPreferences.Editor editer = spf.edit();
        editer.putString(key, value);
        // commit() writes to disk synchronously on the calling thread. Its success result is
        // ignored.
        editer.commit();
    }

    /**
     * 取值
     *
     * @param key 键
     */
    public static String getDefaultSharedDataString(String key) {
        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance());
        // Returns "" when the key is absent.
        return spf.getString(key, "");
    }

}
