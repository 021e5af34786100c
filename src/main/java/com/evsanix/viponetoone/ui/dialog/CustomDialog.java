/*
 * Each constructor builds one styled dialog from a layout and shows it at once. It returns without
 * doing anything when the activity is null or finishing. The constructors differ by layout and
 * buttons: message with confirm and cancel, message with a single OK, title and message with
 * confirm and cancel, a fixed delete prompt, and a switch-cache-network prompt. The instance keeps
 * no state. Each button gets a listener built from this object and the dialog, plus the caller's
 * OnClickListener where there is one.
 */
package com.evsanix.viponetoone.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.util.Util;

import unnamed.CustomDialogCancelClickListener;
import unnamed.CustomDialogCloseClickListener;
import unnamed.CustomDialogDismissClickListener;
import unnamed.CustomDialogHideClickListener;
import unnamed.CustomDialogNegativeClickListener;
import unnamed.CustomDialogNeutralClickListener;
import unnamed.CustomDialogOptionClickListener;
import unnamed.CustomDialogPositiveClickListener;
import unnamed.MobileNetCacheConfirmClickListener;

public class CustomDialog {
    /**
     * Message dialog with a custom confirm label. The caller's listener goes to the OK button's
     * listener, and cancel only dismisses. show() runs outside a try, so errors while showing
     * reach the caller.
     */
    public CustomDialog(@Nullable Activity context, String message, String confirmButtonText, @Nullable View.OnClickListener onClickListener) {
        if (context == null || context.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        ((TextView) (view.findViewById(R.id.title))).setText(message);
        view.findViewById(R.id.ok).setOnClickListener(new CustomDialogPositiveClickListener(this, dialog, onClickListener));
        ((Button) (view.findViewById(R.id.ok))).setText(confirmButtonText);
        view.findViewById(R.id.cancel).setOnClickListener(new CustomDialogDismissClickListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Single-button notice. Tapping outside does not close it, so the OK button is the only way
     * out besides the back key.
     */
    public CustomDialog(@Nullable Activity context, String message, @Nullable View.OnClickListener onClickListener) {
        if (context == null || context.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_ensure, null);
        ((TextView) (view.findViewById(R.id.title))).setText(message);
        view.findViewById(R.id.ok).setOnClickListener(new CustomDialogNegativeClickListener(this, dialog, onClickListener));
        try {
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            J_Log.e(e);
        }
    }

    /**
     * Title and message are set in separate views. The confirm label replaces the layout's default
     * OK text.
     */
    public CustomDialog(@Nullable Activity context, String title, String confirmButtonText, String message, @Nullable View.OnClickListener onClickListener) {
        if (context == null || context.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_title_msg, null);
        ((TextView) (view.findViewById(R.id.title))).setText(title);
        ((TextView) (view.findViewById(R.id.tv_message))).setText(message);
        view.findViewById(R.id.ok).setOnClickListener(new CustomDialogNeutralClickListener(this, dialog, onClickListener));
        ((Button) (view.findViewById(R.id.ok))).setText(confirmButtonText);
        view.findViewById(R.id.cancel).setOnClickListener(new CustomDialogCloseClickListener(this, dialog));
        try {
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            J_Log.e(e);
        }
    }

    /**
     * Uses a fixed layout with no caller text. The callback is attached only to the confirm
     * button.
     */
    public CustomDialog(Activity context, View.OnClickListener onClickListener) {
        if (context == null || context.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_del_video, null);
        view.findViewById(R.id.del_video_ok).setOnClickListener(new CustomDialogOptionClickListener(this, dialog, onClickListener));
        view.findViewById(R.id.del_video_cancel).setOnClickListener(new CustomDialogCancelClickListener(this, dialog));
        try {
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            J_Log.e(e);
        }
    }

    /**
     * type is used as the title text. When it is blank, the layout's own title is kept. The
     * confirm listener receives the caller's listener before the dialog, unlike the other
     * constructors.
     */
    public CustomDialog(@Nullable Activity context, @Nullable View.OnClickListener onClickListener, String type) {
        if (context == null || context.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_switch_cache_net, null);
        TextView titleTextView = (TextView) (view.findViewById(R.id.switch_cache_net_title));
        if (!Util.INSTANCE.isBlankString(type)) {
            titleTextView.setText(type);
        }
        view.findViewById(R.id.switch_cache_net_open).setOnClickListener(new MobileNetCacheConfirmClickListener(this, onClickListener, dialog));
        view.findViewById(R.id.switch_cache_net_cancel).setOnClickListener(new CustomDialogHideClickListener(this, dialog));
        try {
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            J_Log.e(e);
        }
    }


}
