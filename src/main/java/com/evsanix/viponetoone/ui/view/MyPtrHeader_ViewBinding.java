/*
 * Stores the two ImageViews and the ProgressBar found under a MyPtrHeader into its fields, and
 * nulls them again on unbind. No listeners are attached.
 */
package com.evsanix.viponetoone.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanix.viponetoone.R;

public class MyPtrHeader_ViewBinding implements Unbinder {
    private MyPtrHeader target;

    /**
     * Passing target as both arguments makes the header search its own child views, so the header
     * must be a View containing those ids.
     */
    @UiThread
    public MyPtrHeader_ViewBinding(MyPtrHeader target) {
        this(target, target);
    }

    @UiThread
    public MyPtrHeader_ViewBinding(MyPtrHeader target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is missing or the
        // view has the wrong type.
        target.mPullToRefreshHeaderArrow = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_header_arrow, "field 'mPullToRefreshHeaderArrow'", ImageView.class);
        target.mPullToRefreshHeaderArrow2 = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_header_arrow2, "field 'mPullToRefreshHeaderArrow2'", ImageView.class);
        target.mPullToRefreshHeaderProgressbar = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_header_progressbar, "field 'mPullToRefreshHeaderProgressbar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPtrHeader target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPullToRefreshHeaderArrow = null;
        target.mPullToRefreshHeaderArrow2 = null;
        target.mPullToRefreshHeaderProgressbar = null;
    }
}
