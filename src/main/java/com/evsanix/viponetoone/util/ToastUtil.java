/*
 * Shows toasts through ToastCompat using the application context. showToast(String) and the
 * three-argument showToast (fed a color and gravity by showCustomToast, showCustomRedToast and
 * showCenterToast) inflate a custom layout and share the static currentToast. Each call cancels
 * the toast held there before showing the new one, so a quick series of messages replaces rather
 * than queues. showShortToast and showLongToast build a plain ToastCompat that is never stored, so
 * they neither cancel nor get cancelled by the others.
 */
package com.evsanix.viponetoone.util;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.util.toastcompat.ToastCompat;

public class ToastUtil {
    /**
     * Last custom toast shown; null until the first one, and cancelled before each replacement.
     */
    @Nullable
    private static ToastCompat currentToast;

    private ToastUtil() {
    }

    public static void showToast(int stringId) {
        // Resolves the resource, then takes the custom-layout path, so it also replaces
        // currentToast.
        showToast(AppController.getInstance().getResources().getString(stringId));
    }

    public static void showShortToast(String msg) {
        // Not stored in currentToast, so later custom toasts do not cancel it.
        ToastCompat.makeText(AppController.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        ToastCompat.makeText(AppController.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showCustomToast(String msg) {
        showToast(msg, ContextCompat.getColor(AppController.getInstance(), R.color.white), -1);
    }

    public static void showCustomRedToast(String msg) {
        showToast(msg, ContextCompat.getColor(AppController.getInstance(), R.color.video_red), -1);
    }

    public static void showCenterToast(String msg) {
        showToast(msg, ContextCompat.getColor(AppController.getInstance(), R.color.white), Gravity.CENTER);
    }

    public static void showToast(String msg) {
        // Blank messages show nothing and leave the current toast on screen.
        if (Util.INSTANCE.isBlankString(msg)) {
            return;
        }

        View toastLayout = LayoutInflater.from(AppController.getInstance())
                .inflate(R.layout.toast_layout, null);

        ((TextView) toastLayout.findViewById(R.id.text)).setText(msg);
        // Cancelling first keeps at most one custom toast from this class queued or visible.
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = new ToastCompat(AppController.getInstance());
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.setView(toastLayout);
        currentToast.show();
    }

    public static void showToast(String msg, int color, int gravity) {
        if (Util.INSTANCE.isBlankString(msg)) {
            return;
        }

        View view = LayoutInflater.from(AppController.getInstance())
                .inflate(R.layout.video_toast_layout, null);
        final TextView tvForToast = (TextView) view
                .findViewById(R.id.tvForToast);
        tvForToast.setTextColor(color);
        tvForToast.setText(msg);
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = new ToastCompat(AppController.getInstance());
        currentToast.setDuration(Toast.LENGTH_SHORT);
        // Only Gravity.CENTER centers the toast. Any other value, including the -1 passed by
        // showCustomToast and showCustomRedToast, pins it to the top at the R.dimen.y456 offset.
        if (gravity == Gravity.CENTER) {
            currentToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            currentToast.setGravity(Gravity.TOP, 0, AppController.getInstance().getResources()
                    .getDimensionPixelOffset(R.dimen.y456));
        }
        currentToast.setView(view);
        currentToast.show();
    }
}
