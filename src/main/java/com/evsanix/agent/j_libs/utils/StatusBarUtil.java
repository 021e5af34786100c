/*
 * Makes the status bar a dimmed overlay with the activity's content drawn beneath it. Before
 * KitKat it does nothing. KitKat uses the system translucent flag and ignores the alpha. Lollipop
 * and later paint a black bar whose alpha the caller chooses.
 */
package com.evsanix.agent.j_libs.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    private StatusBarUtil() {

    }

    /**
     * 使状态栏半透明，内容延伸到状态栏下
     *
     * @param statusBarAlpha 状态栏黑色遮罩的透明度 0 ~ 255
     */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag would override the color set below, so it is cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor only takes effect while the window draws system bar backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN lays content out under the status bar; LAYOUT_STABLE keeps the
            // insets fixed as bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Black with the given alpha: 112 gives 0x70000000, about 44% opaque.
            window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
