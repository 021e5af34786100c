/*
 * Builds a Toast of its own class that shows the same text as a platform toast made by
 * Toast.makeText.
 */
package com.evsanix.viponetoone.util.toastcompat;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Toast 子类，供 ToastUtil 统一使用
 */
public class ToastCompat extends Toast {

    public ToastCompat(Context context) {
        super(context);
    }

    /**
     * 同 Toast.makeText：旧系统沿用系统的文字视图，新系统由系统绘制文字
     */
    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        ToastCompat toast = new ToastCompat(context);
        // The platform toast is made only to borrow its view and is never shown; a null view sends
        // the text to setText instead.
        View view = Toast.makeText(context, text, duration).getView();
        if (view != null) {
            toast.setView(view);
        } else {
            toast.setText(text);
        }
        toast.setDuration(duration);
        return toast;
    }
}
