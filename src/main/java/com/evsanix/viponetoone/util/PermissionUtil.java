/*
 * Wraps AndPermission to ask for one runtime permission and report the answer through a
 * PermissionCallBack, and builds two dialogs for a request: one that lets a pending request go on
 * or stop, and one that offers the app's settings page. A request runs as a chain: the rationale
 * step, then either the granted action or the denied branch, each given what it needs from the
 * caller.
 */
package com.evsanix.viponetoone.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

import unnamed.PermissionDeniedAction;
import unnamed.PermissionGrantedAction;
import unnamed.PermissionRationale;
import unnamed.SettingCancelClickListener;
import unnamed.SettingServiceConfirmListener;

/**
 * 用 AndPermission 申请运行时权限：同意时回调 true，拒绝时回调 false；永久拒绝时弹窗引导去应用设置。
 */
public class PermissionUtil {

    public interface PermissionCallBack {
        void isGranted(boolean isGranted);
    }

    private PermissionUtil() {
    }

    /**
     * Returns at once; the answer arrives later through callBack, and the denied branch accepts a
     * null callBack.
     */
    public static void requestSinglePermission(final Activity activity, String permission, final PermissionCallBack callBack) {
        AndPermission.with(activity)
                .runtime()
                .permission(permission)
                .rationale(new PermissionRationale(activity))
                .onGranted(new PermissionGrantedAction(callBack))
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (callBack != null) {
                            callBack.isGranted(false);
                        }
                        // The callback hears false before PermissionDeniedAction runs, so the
                        // caller's reaction comes first.
                        new PermissionDeniedAction(activity).onAction(permissions);
                    }
                })
                .start();
    }

    /**
     * Asked again after a denial: go on with the request or cancel it.
     */
    public static void showPermissionRationale(Activity activity, final RequestExecutor executor) {
        // setCancelable(false) means neither back nor an outside tap closes it, so the request
        // always ends in execute or cancel through one of the two buttons.
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage("该功能需要您授予权限，是否继续？")
                .setPositiveButton("继续", (dialog, which) -> executor.execute())
                .setNegativeButton("取消", (dialog, which) -> executor.cancel())
                .show();
    }

    /**
     * For a permission denied for good: offers the app's settings page.
     */
    public static void showDeniedForeverDialog(Activity activity) {
        SettingService service = AndPermission.permissionSetting(activity);
        // Also non-cancelable; both button listeners get the same SettingService from
        // AndPermission.
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage("权限已被拒绝，请到设置中开启")
                .setPositiveButton("去设置", new SettingServiceConfirmListener(service))
                .setNegativeButton("取消", new SettingCancelClickListener(service))
                .show();
    }
}
