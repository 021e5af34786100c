/*
 * Records page button clicks when the OPERATION_LOG config flag was on at class load. Each static
 * onClick overload builds a "page,hint" string, and logOperation writes it to the debug log and
 * stores it in a private SharedPreferences file keyed by the current time. An instance registers
 * itself as the touch listener of a root view and feeds every touch to a GestureDetector. The
 * gesture callbacks consume nothing, so touches still reach the view.
 */
package com.evsanix.viponetoone.util.WorkLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.ui.base.BaseActivity;
import com.evsanix.viponetoone.ui.base.BaseFragment;
import com.evsanix.viponetoone.ui.base.BaseFragmentActivity;
import com.evsanix.viponetoone.util.DateUtil;

public class OperationLog implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private static final int minFlingDistance = 20;
    private GestureDetector gestureDetector = new GestureDetector(this);
    /**
     * Read once when the class loads, so a later change to the config does not start or stop
     * logging.
     */
    private static boolean enabled = J_SDK.getConfig().OPERATION_LOG;
    private static final String prefName = "OPERATION_LOG";
    @Nullable
    private static SharedPreferences preferences;

    public OperationLog(ViewGroup rootView) {
        // Replaces any touch listener already set on rootView.
        rootView.setOnTouchListener(this);
    }

    private static void init() {
        if (preferences == null) {
            preferences = J_SDK.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }
    }

    /**
     * Entries go to the debug log and to preferences with the prefix "点击,". Each is keyed by the
     * current time from DateUtil, so two entries with the same key value overwrite each other.
     */
    private static void logOperation(String msg) {
        if (enabled) {
            J_Log.d("J_PAGE", "点击," + msg);

            init();
            if (preferences != null) {
                preferences.edit().putString(getDateKey(), "点击," + msg).apply();
            }
        }
    }

    public static void onClick(BaseFragment fragment, String btnHint) {
        logOperation(fragment.pageName() + "," + btnHint);
    }

    public static void onClick(BaseFragmentActivity activity, String btnHint) {
        logOperation(activity.pageName() + "," + btnHint);
    }

    public static void onClick(BaseActivity activity, String btnHint) {
        logOperation(activity.pageName() + "," + btnHint);
    }

    public static void onClick(String btnHint) {
        // Without a page, the stored text has an empty page field, e.g. "点击,,Submit".
        logOperation("," + btnHint);
    }

    /**
     * Removes every stored entry, creating the preferences first if nothing has been written yet.
     */
    private void clear() {
        init();
        if (preferences != null) {
            preferences.edit().clear().apply();
        }
    }

    private static String getDateKey() {
        return "" + DateUtil.getCurrent();
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A fling counts as horizontal when it moves more than 20 px along x and is faster along x
        // than along y; it is still reported as not handled.
        if (Math.abs((int) (e2.getX() - e1.getX())) > minFlingDistance &&
                Math.abs(velocityX) > Math.abs(velocityY)) {
            // horizontal swipe direction, currently not logged
            int direction = velocityX > 0 ? 1 : velocityX == 0 ? 0 : -1;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs while GestureDetector only observes.
        gestureDetector.onTouchEvent(event);
        return false;
    }
}
