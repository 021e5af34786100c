/*
 * Shows a floating overlay with a label when a call involves a listed mobile number, and removes
 * it when the line goes idle. Outgoing calls are recognised by the new-outgoing-call action. Other
 * broadcasts are classified by the telephony manager's current call state, ringing or idle. The
 * window manager and inflated view live in static fields, so a later broadcast, handled by another
 * receiver instance, can remove the view an earlier one added. Labels come from a raw properties
 * resource keyed by phone number.
 */
package com.evsanix.viponetoone.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.util.PhoneUtil;
import com.evsanix.viponetoone.util.ToastUtil;
import com.evsanix.viponetoone.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PhoneReceiver extends BroadcastReceiver {
    @Nullable
    static WindowManager windowManager;
    private final String TAG = "PhoneReceiver";
    /**
     * Read once when the receiver instance is created; when false nothing is shown, and the idle
     * branch returns without removing anything.
     */
    private boolean phoneState = J_SDK.getConfig().PHONE_STATE;
    @SuppressLint("StaticFieldLeak")
    @Nullable
    static View layoutView;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            showWindow(context, true, number);
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The call state is queried from the manager rather than read from the intent, so any
            // non-outgoing broadcast arriving while the phone rings is treated as an incoming
            // call.
            if (tm != null && TelephonyManager.CALL_STATE_RINGING == tm.getCallState()) {
                //来电
                String number = intent.getStringExtra("incoming_number");
                showWindow(context, false, number);
            } else if (tm != null && tm.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                //空闲(挂断)
                if (!phoneState) return;
                try {
                    if (windowManager != null) {
                        windowManager.removeView(layoutView);
                    } else if (layoutView != null) {
                        ((ViewGroup) (layoutView.getParent())).removeView(layoutView);
                    }
                } catch (Exception e) {
                    J_Log.e(e);
                }
            }
        }

    }

    /**
     * 展示浮窗
     */
    @SuppressLint("InflateParams")
    private void showWindow(Context context, boolean isOut, String phoneNumber) {
        // Three guards: the feature flag, a non-blank number, and a number PhoneUtil accepts as
        // mobile; failing any one shows nothing.
        if (!phoneState || Util.INSTANCE.isBlankString(phoneNumber) || !PhoneUtil.isMobileNumber(phoneNumber))
            return;
        String info = readProperties(phoneNumber);
        if (Util.INSTANCE.isBlankString(info)) return;
        // From Android 6.0 the overlay needs the draw-over-other-apps permission; without it the
        // number and label fall back to a toast and no window is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(AppController.getInstance())) {
            //若未授权直接return
            J_Log.d(TAG, "未授予相应权限，toast提醒");
            ToastUtil.showToast(phoneNumber +
                    "\n" +
                    info);
            return;
        }

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        //像素格式
        params.format = PixelFormat.RGBA_8888;
        //窗口类型
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // Not focusable, so key input still goes to the call screen underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //位置
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        //大小，根据布局自适应
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Drops any overlay left from a previous call first, so successive rings do not stack
        // windows; the removal throws if that view was never attached, which is logged and
        // ignored.
        if (windowManager != null && layoutView != null) {
            try {
                windowManager.removeView(layoutView);
            } catch (Exception e) {
                J_Log.e(e);
            }
        }
        layoutView = LayoutInflater.from(context).inflate(R.layout.layout_phone_state, null);
        if (isOut) {
            ((TextView) layoutView.findViewById(R.id.shopInfo)).setText(info);
        } else {
            ((TextView) layoutView.findViewById(R.id.shopInfo)).setText(info);
        }
        ((TextView) layoutView.findViewById(R.id.phoneNumber)).setText(phoneNumber);
        // The close button acts through the current static references, so it removes whichever
        // view is showing when tapped.
        layoutView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (layoutView != null) {
                        if (windowManager != null) {
                            windowManager.removeView(layoutView);
                        }
                        ((ViewGroup) (layoutView.getParent())).removeView(layoutView);
                    }
                } catch (Exception e) {
                    J_Log.e(e);
                }
            }
        });
        J_Log.d(TAG, "拥有权限，可以进行窗口操作");
        if (windowManager != null && layoutView != null) {
            windowManager.addView(layoutView, params);
        }
    }

    /**
     * Loads the whole list on every call and looks the number up exactly as received, without
     * normalising spaces or prefixes; returns an empty string on a read error and null when the
     * number is not a key.
     */
    private String readProperties(String phoneNumber) {
        String info = "";
        try {
            Properties properties = new Properties();
            InputStream stream = AppController.getInstance().getResources().openRawResource(R.raw.white_list);
            properties.load(stream);
            info = properties.getProperty(phoneNumber);
            stream.close();
        } catch (IOException e) {
            J_Log.e(e);
        }
        return info;

    }
}
