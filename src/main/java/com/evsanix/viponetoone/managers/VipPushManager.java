/*
 * Starts and stops push messaging with a key chosen by build setting, and keeps boolean push
 * preferences in a private SharedPreferences file under a single lazily created instance.
 */
package com.evsanix.viponetoone.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.android.pushservice.PushManager;
import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.viponetoone.AppController;

public class VipPushManager {
    private final String prefsName = "PUSH_MANAGER";

    static class PushManagerHolder {
        private final static VipPushManager instance = new VipPushManager();

        private PushManagerHolder() {
        }
    }

    private VipPushManager() {
    }

    public static VipPushManager getInstance() {
        return PushManagerHolder.instance;
    }

    public void start() {
        if (J_SDK.getConfig().API_SETTING == 1) {
            // API_SETTING 1 selects the release key, and any other value falls back to the debug
            // key.
            PushManager.startWork(J_SDK.getContext(), 0, "YOUR_PUSH_API_KEY_RELEASE");
        }
        else {
            PushManager.startWork(J_SDK.getContext(), 0, "YOUR_PUSH_API_KEY_DEBUG");
        }
    }

    public void stop() {
        PushManager.stopWork(J_SDK.getContext());
    }

    public boolean getSp(String key, boolean def) {
        // Every read and write reopens the same "PUSH_MANAGER" file, so values persist across
        // instances and app restarts.
        SharedPreferences sp = AppController.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, def);
    }

    public void putSp(String key, boolean val) {
        SharedPreferences sp = AppController.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // apply writes to disk asynchronously; a getSp call made right after still sees the new
        // value in memory.
        sp.edit().putBoolean(key, val).apply();
    }
}
