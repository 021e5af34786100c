/*
 * A confirm dialog in the custom_dialog style. The message fills the title view, cancel only
 * dismisses, and the OK button gets a listener object holding the dialog, the activity and the
 * number.
 */
package com.evsanix.viponetoone.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.ui.base.BaseCallBack;

import unnamed.CallDialogOkClickListener;

/**
 * 拨号确认框：显示提示语，确定后关闭并拨打 phoneNumber（由 CallDialogOkClickListener 申请权限后拨打）
 */
public class CallDialog extends Dialog implements BaseCallBack {

    public CallDialog(Activity activity, String message, String phoneNumber) {
        super(activity, R.style.custom_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_custom, null);
        ((TextView) (view.findViewById(R.id.title))).setText(message);
        // This dialog is passed twice: once as the Dialog and once as the BaseCallBack whose
        // success() dismisses it.
        view.findViewById(R.id.ok).setOnClickListener(new CallDialogOkClickListener(this, this, activity, phoneNumber));
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * 点击确定时由 CallDialogOkClickListener 回调
     */
    @Override
    public void success() {
        dismiss();
    }
}
