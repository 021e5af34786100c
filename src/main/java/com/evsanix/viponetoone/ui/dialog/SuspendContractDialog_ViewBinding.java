/*
 * Connects a SuspendContractDialog to its layout. Four RadioButtons for reason and duration get
 * checked-change listeners, and the next and close views get click listeners. The radio groups and
 * day-count TextViews are stored in the dialog's fields without listeners. Every listener is built
 * with this binding and the dialog, and each listened-to view is also kept in a private field so
 * unbind can detach the same listener. unbind must follow the constructor once: it nulls the
 * dialog's fields, then removes the listeners.
 */
package com.evsanix.viponetoone.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanix.viponetoone.R;

import unnamed.SuspendBusyCheckedListener;
import unnamed.SuspendLoveCheckedListener;
import unnamed.Suspend30DaysCheckedListener;
import unnamed.Suspend60DaysCheckedListener;
import unnamed.SuspendNextClickListener;
import unnamed.SuspendCloseListener;

public class SuspendContractDialog_ViewBinding implements Unbinder {
    private SuspendContractDialog target;

    /**
     * Held only for unbind. The close view has no matching dialog field, so closeView is the sole
     * reference to it here.
     */
    private View busyView;
    private View loveView;
    private View nextView;
    private View sixtyDaysView;
    private View thirtyDaysView;
    private View closeView;

    @UiThread
    public SuspendContractDialog_ViewBinding(SuspendContractDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.pause_contract_busy, "field 'mPauseContractBusy' and method 'onCheckedChanged'");
        // castView throws unless the found view is a RadioButton. The untyped view is kept for
        // attaching the listener.
        target.mPauseContractBusy = Utils.castView(view, R.id.pause_contract_busy, "field 'mPauseContractBusy'", RadioButton.class);
        busyView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new SuspendBusyCheckedListener(this, target));
        view = Utils.findRequiredView(source, R.id.pause_contract_love, "field 'mPauseContractLove' and method 'onCheckedChanged'");
        target.mPauseContractLove = Utils.castView(view, R.id.pause_contract_love, "field 'mPauseContractLove'", RadioButton.class);
        loveView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new SuspendLoveCheckedListener(this, target));
        // No listener is attached to the groups; changes are reported through the per-button
        // listeners.
        target.mPauseContractReasonGroup = Utils.findRequiredViewAsType(source, R.id.pause_contract_reason_group, "field 'mPauseContractReasonGroup'", RadioGroup.class);
        // The 30 and 60 day buttons are wired the same way as the reason buttons, each with its
        // own listener class.
        view = Utils.findRequiredView(source, R.id.pause_contract_30_days, "field 'mPauseContract30Days' and method 'onCheckedChanged'");
        target.mPauseContract30Days = Utils.castView(view, R.id.pause_contract_30_days, "field 'mPauseContract30Days'", RadioButton.class);
        thirtyDaysView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new Suspend30DaysCheckedListener(this, target));
        view = Utils.findRequiredView(source, R.id.pause_contract_60_days, "field 'mPauseContract60Days' and method 'onCheckedChanged'");
        target.mPauseContract60Days = Utils.castView(view, R.id.pause_contract_60_days, "field 'mPauseContract60Days'", RadioButton.class);
        sixtyDaysView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new Suspend60DaysCheckedListener(this, target));
        target.mPauseContractDaysGroup = Utils.findRequiredViewAsType(source, R.id.pause_contract_days_group, "field 'mPauseContractDaysGroup'", RadioGroup.class);
        // Plain field bindings: these views get no listener and need nothing in unbind beyond
        // nulling.
        target.mPauseContract30DaysCount = Utils.findRequiredViewAsType(source, R.id.pause_contract_30_days_count, "field 'mPauseContract30DaysCount'", TextView.class);
        target.mPauseContract60DaysCount = Utils.findRequiredViewAsType(source, R.id.pause_contract_60_days_count, "field 'mPauseContract60DaysCount'", TextView.class);
        // mNextBtn is typed as TextView, so the view at this id must be a TextView or a subclass
        // of it.
        view = Utils.findRequiredView(source, R.id.pause_contract_next_btn, "field 'mNextBtn' and method 'onViewClicked'");
        target.mNextBtn = Utils.castView(view, R.id.pause_contract_next_btn, "field 'mNextBtn'", TextView.class);
        nextView = view;
        view.setOnClickListener(new SuspendNextClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new SuspendCloseListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        SuspendContractDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dialog fields are nulled through the local target, which stays reachable after the
        // binding's own field is cleared.
        target.mPauseContractBusy = null;
        target.mPauseContractLove = null;
        target.mPauseContractReasonGroup = null;
        target.mPauseContract30Days = null;
        target.mPauseContract60Days = null;
        target.mPauseContractDaysGroup = null;
        target.mPauseContract30DaysCount = null;
        target.mPauseContract60DaysCount = null;
        target.mNextBtn = null;

        ((CompoundButton) busyView).setOnCheckedChangeListener(null);
        // Each view is cast back to CompoundButton to pass null to the checked-change setter,
        // removing the listener set in the constructor.
        busyView = null;
        ((CompoundButton) loveView).setOnCheckedChangeListener(null);
        loveView = null;
        ((CompoundButton) thirtyDaysView).setOnCheckedChangeListener(null);
        thirtyDaysView = null;
        ((CompoundButton) sixtyDaysView).setOnCheckedChangeListener(null);
        sixtyDaysView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
