package com.evsanix.viponetoone.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 全局加载对话框，同一时间只显示一个
 */
public class LoadingDialog {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog1(Activity activity) {
        showProgressDialog(activity, "加载中...");
    }

    public static void showProgressDialog(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        hideProgressDialog();
        progressDialog = ProgressDialog.show(activity, null, msg, true, true);
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 所在的Activity已销毁
            }
        }
        progressDialog = null;
    }
}
