/*
 * Thin gate in front of android.util.Log: each method forwards its tag, message and throwable to
 * the matching Log call only when its level flag is on, and most variants also drop null messages.
 * The one-argument v, i and e variants take no tag and build one from the calling frame through
 * getStackTraceName. Every flag is copied from J_SDK's LOG_ENABLE when the class first loads, so
 * that config must be ready before the first log call, and later changes to it have no effect.
 */
package com.evsanix.agent.j_libs.log;

import android.util.Log;

import com.evsanix.agent.j_libs.J_SDK;

public class J_Log {

    /**
     * All seven flags get the same value, and nothing here changes them after loading, so logging
     * is all on or all off.
     */
    private static boolean stackTraceEnable = J_SDK.getConfig().LOG_ENABLE;
    private static boolean debugEnable = J_SDK.getConfig().LOG_ENABLE;
    private static boolean verboseEnable = J_SDK.getConfig().LOG_ENABLE;
    private static boolean infoEnable = J_SDK.getConfig().LOG_ENABLE;
    private static boolean warnEnable = J_SDK.getConfig().LOG_ENABLE;
    private static boolean errorEnable = J_SDK.getConfig().LOG_ENABLE;
    private static boolean wtfEnable = J_SDK.getConfig().LOG_ENABLE;

    /* Debug */
    public static void d(String tag, String msg) {
        if (debugEnable && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable e) {
        if (debugEnable && msg != null) {
            Log.d(tag, msg, e);
        }
    }

    /* Verbose */
    public static void v(String msg) {
        if (verboseEnable && msg != null) {
            Log.i(getStackTraceName(), msg);
        }
    }

    public static void v(String tag, String msg) {
        if (verboseEnable && msg != null) {
            Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable e) {
        if (verboseEnable && msg != null) {
            Log.v(tag, msg, e);
        }
    }

    /* Info */
    public static void i(String tag, String msg) {
        if (infoEnable && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void i(String msg) {
        if (infoEnable && msg != null) {
            Log.i(getStackTraceName(), msg);
        }
    }

    public static void i(String tag, String msg, Throwable e) {
        if (infoEnable && msg != null) {
            Log.i(tag, msg, e);
        }
    }

    /* Warn */
    public static void w(String tag, String msg) {
        if (warnEnable && msg != null) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, Throwable e) {
        if (warnEnable) {
            Log.w(tag, e);
        }
    }

    /**
     * Unlike the two-argument form, this variant and both wtf variants pass msg on without a null
     * check.
     */
    public static void w(String tag, String msg, Throwable e) {
        if (warnEnable) {
            Log.w(tag, msg, e);
        }
    }

    /* Error */
    public static void e(String tag, String msg) {
        if (errorEnable && msg != null) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        if (errorEnable && msg != null) {
            Log.e(getStackTraceName(), msg);
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if (errorEnable && msg != null) {
            Log.e(tag, msg, e);
        }
    }

    /**
     * Prints to standard error through printStackTrace rather than android.util.Log, so the output
     * carries no tag or level.
     */
    public static void e(Throwable throwable) {
        if (errorEnable && throwable != null) {
            throwable.printStackTrace();
        }
    }

    /* WhatATerribleFailure */
    public static void wtf(String tag, String msg) {
        if (wtfEnable) {
            Log.wtf(tag, msg);
        }
    }

    public static void wtf(String tag, String msg, Throwable e) {
        if (wtfEnable) {
            Log.wtf(tag, msg, e);
        }
    }

    /**
     * Returns early when logging is off, without walking the stack. On Android's runtime, frames 0
     * to 3 are the two stack-walking calls, this method and the one-argument J_Log wrapper, so
     * frame 4 is the wrapper's caller. Its class and method names are joined with no separator,
     * and a stack of four or fewer frames yields null.
     */
    public static String getStackTraceName() {
        if (!stackTraceEnable) {
            return "";
        }
        StackTraceElement[] stackTraceArray = Thread.currentThread().getStackTrace();
        String retStr = null;
        if (stackTraceArray.length > 4) {
            StackTraceElement stackTraceElement = stackTraceArray[4];
            retStr = stackTraceElement.getClassName() + stackTraceElement.getMethodName();
        }
        return retStr;
    }
}
