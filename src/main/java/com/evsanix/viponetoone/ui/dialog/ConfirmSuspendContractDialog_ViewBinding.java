/*
 * Wires a ConfirmSuspendContractDialog to its layout by storing the title TextView in the dialog's
 * field and attaching listeners to the close and ok views. Each listener holds this binding and
 * the dialog. unbind reverses this by nulling the dialog's field and removing both listeners, and
 * it throws if called after the bindings were already cleared.
 */
package com.evsanix.viponetoone.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanix.viponetoone.R;

import unnamed.ConfirmSuspendCloseListener;
import unnamed.ConfirmSuspendOkListener;

public class ConfirmSuspendContractDialog_ViewBinding implements Unbinder {
    private ConfirmSuspendContractDialog target;

    private View closeView;
    private View okView;

    @UiThread
    public ConfirmSuspendContractDialog_ViewBinding(ConfirmSuspendContractDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not a
        // TextView, so a layout change fails here rather than later.
        target.mConfirmPauseContractTitle = Utils.findRequiredViewAsType(source, R.id.confirm_pause_contract_title, "field 'mConfirmPauseContractTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new ConfirmSuspendCloseListener(this, target));
        view = Utils.findRequiredView(source, R.id.confirm_pause_contract_ok, "method 'onViewClicked'");
        okView = view;
        view.setOnClickListener(new ConfirmSuspendOkListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmSuspendContractDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConfirmPauseContractTitle = null;

        closeView.setOnClickListener(null);
        closeView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
