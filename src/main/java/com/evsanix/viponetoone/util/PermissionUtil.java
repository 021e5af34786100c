package com.evsanix.viponetoone.util;

import android.app.Activity;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

import unnamed.PermissionDeniedAction;
import unnamed.PermissionGrantedAction;
import unnamed.PermissionRationale;

/**
 * 运行时权限申请（AndPermission）：结果交给 PermissionCallBack，被拒绝时可去设置页打开
 */
public class PermissionUtil {

    public interface PermissionCallBack {
        void isGranted(boolean isGranted);
    }

    private PermissionUtil() {
    }

    /**
     * 申请一个权限：同意时回调 true；拒绝时回调 false，若已被永久拒绝再提示去设置页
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
                        new PermissionDeniedAction(activity).onAction(permissions);
                    }
                })
                .start();
    }

    /**
     * 之前拒绝过时说明原因：继续则再次申请，取消则放弃
     */
    public static void showPermissionRationale(Activity activity, final RequestExecutor executor) {
        DialogUtil.showConfirmDialog(activity, "需要该权限才能使用此功能，是否继续授权？", "继续", "取消",
                v -> executor.execute(), v -> executor.cancel());
    }

    /**
     * 权限被永久拒绝：提示去系统设置页打开
     */
    public static void showDeniedForeverDialog(Activity activity) {
        DialogUtil.showConfirmDialog(activity, "权限已被拒绝，请在设置中打开该权限", "去设置", "取消",
                v -> AndPermission.permissionSetting(activity).start(), null);
    }
}
