/*
 * Starts activities from an Activity, with or without extras, and offers a variant that clears the
 * stack above the target and finishes the caller. A single instance is created by the holder
 * class, which the JVM initializes on the first getInstance call.
 */
package com.evsanix.agent.j_libs.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class ActivityGoUtils {

    private ActivityGoUtils() {

    }

    public static ActivityGoUtils getInstance() {
        return ActivityGoUtilsHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM runs this class's static initializer once, when getInstance first
     * touches it, so INSTANCE needs no explicit locking.
     */
    static class ActivityGoUtilsHolder {
        private final static ActivityGoUtils INSTANCE = new ActivityGoUtils();

        private ActivityGoUtilsHolder() {

        }
    }

    public void readyGo(Activity activity, Class<?> clazz) {
        readyGo(activity, clazz, null);
    }

    public void readyGo(Activity activity, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * 跳转后清掉目标页之上的页面，并关闭当前页
     */
    public void readyGoThenClean(Activity activity, Class<?> clazz) {
        Intent intent = new Intent(activity, clazz);
        // CLEAR_TOP only removes activities when an instance of clazz is already in the task;
        // otherwise a new one is started on top as usual.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
