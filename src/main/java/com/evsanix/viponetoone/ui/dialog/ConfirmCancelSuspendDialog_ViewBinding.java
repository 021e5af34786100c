/*
 * Binds the close and ok views of a ConfirmCancelSuspendDialog layout to click listeners, and
 * detaches them again in unbind. Each listener is built with this binding and the dialog. The
 * constructor must run first, and only one unbind call succeeds: a second call finds the target
 * already cleared and throws.
 */
package com.evsanix.viponetoone.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanix.viponetoone.R;

import unnamed.ConfirmCancelCloseListener;
import unnamed.ConfirmCancelOkListener;

public class ConfirmCancelSuspendDialog_ViewBinding implements Unbinder {
    private ConfirmCancelSuspendDialog target;

    /**
     * Kept only so unbind can remove the listener from the same view it was set on.
     */
    private View closeView;
    private View okView;

    @UiThread
    public ConfirmCancelSuspendDialog_ViewBinding(ConfirmCancelSuspendDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.confirm_cancel_pause_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new ConfirmCancelCloseListener(this, target));
        view = Utils.findRequiredView(source, R.id.confirm_cancel_pause_ok, "method 'onViewClicked'");
        okView = view;
        view.setOnClickListener(new ConfirmCancelOkListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        closeView.setOnClickListener(null);
        closeView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
