/*
 * Binds a GalleryWithPoint's ViewPagerFixed and LinearLayout children into its fields and nulls
 * them on unbind.
 */
package com.evsanix.viponetoone.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanix.viponetoone.R;

public class GalleryWithPoint_ViewBinding implements Unbinder {
    private GalleryWithPoint target;

    /**
     * The one-argument form searches the target itself for the child views, for when the target is
     * also the root view holding them.
     */
    @UiThread
    public GalleryWithPoint_ViewBinding(GalleryWithPoint target) {
        this(target, target);
    }

    @UiThread
    public GalleryWithPoint_ViewBinding(GalleryWithPoint target, View source) {
        this.target = target;

        target.galleryVp = Utils.findRequiredViewAsType(source, R.id.galleryVp, "field 'galleryVp'", ViewPagerFixed.class);
        target.galleryDotBox = Utils.findRequiredViewAsType(source, R.id.galleryDotBox, "field 'galleryDotBox'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryWithPoint target = this.target;
        // Only one unbind succeeds; a later call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.galleryVp = null;
        target.galleryDotBox = null;
    }
}
