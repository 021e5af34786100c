/*
 * One static field holds the latest CustomProgress. Each show stores the new dialog there, and
 * hide dismisses it if it is showing and then always clears the field.
 */
package com.evsanix.viponetoone.ui.base;

import android.app.Activity;

import com.evsanix.viponetoone.ui.dialog.CustomProgress;

/**
 * 全局加载对话框，同一时间只显示一个
 */
public class LoadingDialog {

    private static CustomProgress progress;

    public static void showProgressDialog(Activity activity) {
        showProgressDialog(activity, "加载中...");
    }

    public static void showProgressDialog(Activity activity, String msg) {
        // Nothing is shown for a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progress = CustomProgress.show(activity, msg, true, null);
    }

    public static void hideProgressDialog() {
        if (progress != null && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (IllegalArgumentException e) {
                // 所在的Activity已销毁
            }
        }
        progress = null;
    }
}
