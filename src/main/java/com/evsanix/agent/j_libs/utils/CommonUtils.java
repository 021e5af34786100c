/*
 * Small static helpers: a blank test for strings and a quiet close for streams. The private
 * constructor keeps the class from being instantiated.
 */
package com.evsanix.agent.j_libs.utils;

import com.evsanix.agent.j_libs.log.J_Log;

import java.io.Closeable;
import java.io.IOException;

public class CommonUtils {

    private CommonUtils() {

    }

    /**
     * 判断字符串是否为空（null、空串或 "null"）
     */
    public static boolean isBlankString(String str) {
        // The four-letter text "null" counts as blank, so isBlankString("null") is true while
        // isBlankString(" ") is false.
        return str == null || str.length() == 0 || "null".equals(str);
    }

    /**
     * 关闭流，null 被忽略，关闭时的异常只记录
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                J_Log.e(e);
            }
        }
    }
}
