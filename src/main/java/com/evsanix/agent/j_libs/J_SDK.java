/*
 * Keeps the application Context and the configuration in static fields set by start. getConfig
 * creates a default configuration if start was never called, while getContext returns null until
 * start runs.
 */
package com.evsanix.agent.j_libs;

import android.content.Context;

/**
 * description 描述  J_SDK
 */
public class J_SDK {

    private static Context context;
    private static J_LibsConfig config;

    public static void start(J_LibsConfig mConfig, Context mContext) {
        config = mConfig;
        context = mContext;
    }

    public static J_LibsConfig getConfig() {
        if (config == null) {
            config = new J_LibsConfig();
        }

        return config;
    }

    public static Context getContext() {
        return context;
    }

}
