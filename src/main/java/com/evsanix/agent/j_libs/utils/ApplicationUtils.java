/*
 * Helpers about the app itself: looking up an installed app's label, and keeping the launcher icon
 * badge in step with a count that SharedPreUtil stores under "app_launcher_number".
 * showShortcutBadger raises the stored count and shows it. clearShortcutBadger resets the count
 * and also cancels the app's notifications.
 */
package com.evsanix.agent.j_libs.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.agent.j_libs.log.J_Log;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ApplicationUtils {

    private ApplicationUtils() {

    }

    /**
     * 通过包名获取应用程序的名称。
     *
     * @param context     上下文。
     * @param packageName 包名。
     * @return 返回包名所对应的应用程序的名称。
     */
    public static String getProgramNameByPackageName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        String name = null;
        try {
            // A package that is not installed throws NameNotFoundException, which is logged and
            // leaves the result null.
            name = pm.getApplicationLabel(
                    pm.getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            J_Log.e(e);
        }
        return name;
    }

    public static String getPackageName() {
        return J_SDK.getContext().getPackageName();
    }

    /**
     * 在APP 新消息后,进行图标提示
     */
    public static void showShortcutBadger() {
        // Read, add one, save, then display: a stored 2 becomes 3 on the badge, and a missing key
        // starts from 0, so the first call shows 1.
        int count = SharedPreUtil.get("app_launcher_number", 0) + 1;
        SharedPreUtil.save("app_launcher_number", count);
        ShortcutBadger.applyCount(J_SDK.getContext(), count);
    }

    /**
     * 清除掉APP 图标上数字显示
     */

    public static void clearShortcutBadger() {
        SharedPreUtil.save("app_launcher_number", 0);
        ShortcutBadger.applyCount(J_SDK.getContext(), 0);

        NotificationManager notificationManager = (NotificationManager) J_SDK.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * 修改状态栏样式
     */
    public static void setStatusBarStyle(Activity activity) {
        StatusBarUtil.setTranslucent(activity, 0);
    }
}
