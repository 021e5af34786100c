/*
 * Keeps at most one dialog per Context in a weak map, so each new confirm, info, result or
 * progress dialog first dismisses the page's current one. Every path runs dismissDialog and then
 * put. The listener set in put removes the entry when the dialog closes by any route, and
 * dismissDialog removes it when a caller closes it.
 */
package com.evsanix.viponetoone.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.ui.dialog.CustomProgress;

import java.util.Map;
import java.util.WeakHashMap;

import unnamed.DismissDialogChainClickListener;
import unnamed.DismissDialogClickListener;
import unnamed.DismissDialogWrapClickListener;

/**
 * 页面上的提示框，每个页面同一时间一个
 */
public class DialogUtil {

    /**
     * Keyed by page context; each key holds only the most recently stored dialog.
     */
    private static final Map<Context, Dialog> dialogs = new WeakHashMap<>();

    private static void show(Context context, Dialog dialog) {
        dismissDialog(context);
        put(context, dialog);
        // Showing is skipped for a finishing Activity, but the dialog is still stored until the
        // next dismissDialog for that context. Non-Activity contexts always try to show.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * A dialog closed by back or an outside touch leaves the map too, so it no longer holds the page.
     */
    private static void put(final Context context, final Dialog dialog) {
        dialogs.put(context, dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The identity check keeps a replaced dialog's late callback from removing its
                // successor. After dismissDialog removes A and put stores B, A's callback sees B
                // and leaves it in place.
                if (dialogs.get(context) == dialog) {
                    dialogs.remove(context);
                }
            }
        });
    }

    public static void dismissDialog(Context context) {
        // Removing before dismissing means this dialog's own dismiss listener finds no matching
        // entry and does nothing.
        Dialog dialog = dialogs.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 确认框：按钮先关闭提示框，再交给各自的监听(可为空)
     */
    public static void showConfirmDialog(Context context, String message, String okText, String cancelText,
                                         View.OnClickListener okListener, View.OnClickListener cancelListener) {
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        ((TextView) view.findViewById(R.id.title)).setText(message);
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText(okText);
        ok.setOnClickListener(new DismissDialogChainClickListener(context, okListener));
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new DismissDialogClickListener(context, cancelListener));
        dialog.setContentView(view);
        show(context, dialog);
    }

    /**
     * 单按钮提示框，只能由按钮关闭
     */
    public static void showInfoDialog(Context context, String message, String buttonText, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_ensure, null);
        ((TextView) view.findViewById(R.id.title)).setText(message);
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText(buttonText);
        ok.setOnClickListener(new DismissDialogWrapClickListener(context, listener));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Without setCancelable(false) the back key would still close the dialog even with outside
        // touches disabled.
        dialog.setCancelable(false);
        show(context, dialog);
    }

    /**
     * 操作结果：成功绿色、失败红色的标题，下面是提示
     */
    public static void successFailDialog(Context context, String message, String hint, boolean success) {
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_title_msg, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(message);
        title.setTextColor(success ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0xC6, 0x28, 0x28));
        TextView hintView = (TextView) view.findViewById(R.id.tv_message);
        hintView.setText(hint);
        // A blank hint hides the message view, so the title stands alone instead of sitting above
        // an empty line.
        hintView.setVisibility(Util.INSTANCE.isBlankString(hint) ? View.GONE : View.VISIBLE);
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText("知道了");
        ok.setOnClickListener(new DismissDialogClickListener(context, null));
        // Hiding the cancel button leaves the single acknowledge button.
        view.findViewById(R.id.cancel).setVisibility(View.GONE);
        dialog.setContentView(view);
        show(context, dialog);
    }

    public static void showProgressDialog(Context context, String message) {
        dismissDialog(context);
        // The context must be an Activity because of the cast. The dialog comes back from
        // CustomProgress.show and is only registered here, not passed through show.
        put(context, CustomProgress.show((Activity) context, message, true, null));
    }

    /**
     * 不可取消的加载框
     */
    public static void shownoProgressDialog(Context context, String message) {
        dismissDialog(context);
        // Identical to showProgressDialog apart from passing false.
        put(context, CustomProgress.show((Activity) context, message, false, null));
    }
}
