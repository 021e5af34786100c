/*
 * Converts objects to JSON strings and back with one shared Gson instance. Null, empty or
 * unparsable input becomes null instead of an exception.
 */
package com.evsanix.viponetoone.util;

import com.evsanix.agent.j_libs.log.J_Log;
import com.google.gson.Gson;

/**
 * 对象与字符串互转（Gson），用于把对象存进 SharedPreferences
 */
public class DataUtil {

    private static final Gson gson = new Gson();

    private DataUtil() {
    }

    public static String object2String(Object object) {
        // null becomes "", which string2Object maps back to null, so a null value round-trips.
        return object == null ? "" : gson.toJson(object);
    }

    /**
     * 空串或格式错误时返回 null
     */
    public static <T> T string2Object(String str, Class<T> clazz) {
        if (str == null || str.length() == 0) {
            return null;
        }
        try {
            // Any Gson failure, including a type mismatch against clazz, is logged and swallowed.
            return gson.fromJson(str, clazz);
        } catch (Exception e) {
            J_Log.e(e);
            return null;
        }
    }
}
