/*
 * Watches global layouts of an Activity's decor view and reports when a gap appears or disappears
 * between the visible window frame and the real screen size. Each report carries the orientation,
 * and the gap size on show. with registers the listener, and callbacks fire only on transitions
 * tracked in isShowNavigationBar.
 */
package com.evsanix.viponetoone.util;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听导航栏的显示与隐藏：比较窗口可见区域与屏幕的实际大小
 */
public class NavigationBarChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity activity;
    private final View rootView;
    private OnSoftInputStateChangeListener listener;
    private boolean isShowNavigationBar = false;

    private NavigationBarChangeListener(Activity activity) {
        this.activity = activity;
        this.rootView = activity.getWindow().getDecorView();
    }

    public static NavigationBarChangeListener with(Activity activity) {
        NavigationBarChangeListener navigationBarListener = new NavigationBarChangeListener(activity);
        // Registration happens here, so every instance made by with already receives layout
        // passes.
        navigationBarListener.rootView.getViewTreeObserver().addOnGlobalLayoutListener(navigationBarListener);
        return navigationBarListener;
    }

    public void setListener(OnSoftInputStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        Point screen = new Point();
        // getRealSize includes the system bars, unlike the visible frame, so the difference is the
        // area they cover.
        activity.getWindowManager().getDefaultDisplay().getRealSize(screen);
        int orientation = activity.getResources().getConfiguration().orientation;
        // The navigation bar sits at the bottom in portrait and at the right in landscape.
        int height = visible.bottom < screen.y ? screen.y - visible.bottom : screen.x - visible.right;
        // Layout passes repeat often, so the flag limits callbacks to changes of state rather than
        // every pass.
        if (height > 0 && !isShowNavigationBar) {
            isShowNavigationBar = true;
            if (listener != null) listener.onNavigationBarShow(orientation, height);
        } else if (height <= 0 && isShowNavigationBar) {
            isShowNavigationBar = false;
            if (listener != null) listener.onNavigationBarHide(orientation);
        }
    }

    public interface OnSoftInputStateChangeListener {
        void onNavigationBarShow(int orientation, int height);

        void onNavigationBarHide(int orientation);
    }
}
