/*
 * Shows a full-screen loading dialog with a spinning image and an optional message. show()
 * dismisses any loading dialog still tracked before it builds a new one, so at most one is tracked
 * at a time. The spinner starts each time the window gains or loses focus.
 */
package com.evsanix.viponetoone.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanix.viponetoone.R;

/**
 * Loading dialog. The static field holds the one most recently shown through show(), while its
 * window is attached.
 */
public class CustomProgress extends Dialog {
    private static CustomProgress currentProgress;

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The identity check keeps a newer dialog, shown after this one was dismissed, from being
        // cleared.
        if (currentProgress == this) {
            currentProgress = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The layout's spinner must have an AnimationDrawable background; any other drawable makes
        // this cast throw.
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }

    /**
     * Only a non-empty message changes the view. Null or empty leaves the current text and
     * visibility as they are.
     */
    public void setMessage(CharSequence message) {
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }

    public static CustomProgress show(Activity context, CharSequence message, boolean indeterminate, @Nullable DialogInterface.OnCancelListener cancelListener) {
        if (currentProgress != null) {
            currentProgress.dismiss();
        }
        currentProgress = new CustomProgress(context, R.style.Custom_Progress);
        currentProgress.setTitle("");
        currentProgress.setContentView(R.layout.loading);
        // A missing message hides the text view, so only the spinner is shown.
        if (message == null || message.length() == 0) {
            currentProgress.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) currentProgress.findViewById(R.id.message);
            txt.setText(message);
        }
        // The indeterminate flag is used as the cancelable flag: true lets back dismiss it and
        // fires cancelListener.
        currentProgress.setCancelable(indeterminate);
        if (cancelListener != null) {
            currentProgress.setOnCancelListener(cancelListener);
        }
        if (currentProgress.getWindow() != null && currentProgress.getWindow().getAttributes() != null) {
            currentProgress.getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        WindowManager.LayoutParams lp = currentProgress.getWindow().getAttributes();
        // Light dim (0.2) behind the centered loading box.
        lp.dimAmount = 0.2f;
        currentProgress.getWindow().setAttributes(lp);
        currentProgress.show();
        return currentProgress;
    }
}
