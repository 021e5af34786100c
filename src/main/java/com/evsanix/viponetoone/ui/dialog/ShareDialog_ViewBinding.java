/*
 * Looks up the five share-option LinearLayouts and the cancel Button in the source view and stores
 * them in a ShareDialog's fields. unbind nulls all six fields. No listeners are attached in this
 * binding.
 */
package com.evsanix.viponetoone.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanix.viponetoone.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target, View source) {
        this.target = target;

        // Each lookup fails with an IllegalStateException naming the field if the id is missing or
        // the view has another type, so the layout must contain all six ids with these view
        // classes.
        target.mShareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", LinearLayout.class);
        target.mShareWechatMoments = Utils.findRequiredViewAsType(source, R.id.share_wechat_moments, "field 'mShareWechatMoments'", LinearLayout.class);
        target.mShareSina = Utils.findRequiredViewAsType(source, R.id.share_sina, "field 'mShareSina'", LinearLayout.class);
        target.mShareQqZone = Utils.findRequiredViewAsType(source, R.id.share_qq_zone, "field 'mShareQqZone'", LinearLayout.class);
        target.mShareQq = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'mShareQq'", LinearLayout.class);
        target.mShareBtnCancel = Utils.findRequiredViewAsType(source, R.id.share_btn_cancel, "field 'mShareBtnCancel'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        // Clearing target first makes a second unbind call throw instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShareWechat = null;
        target.mShareWechatMoments = null;
        target.mShareSina = null;
        target.mShareQqZone = null;
        target.mShareQq = null;
        target.mShareBtnCancel = null;
    }
}
