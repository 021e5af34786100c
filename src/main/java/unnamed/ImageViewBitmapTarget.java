/*
 * Glide bitmap target that puts the loaded bitmap into imageView via setImageBitmap; that view can
 * differ from the one given to the superclass, which Glide uses for sizing and request tracking.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evsanix.viponetoone.managers.VipNetManager;

public class ImageViewBitmapTarget extends BitmapImageViewTarget {

    final VipNetManager vipNetManager;
    final ImageView imageView;

    public ImageViewBitmapTarget(VipNetManager vipNetManager, ImageView view, ImageView imageView) {
        super(view);
        this.vipNetManager = vipNetManager;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        imageView.setImageBitmap(resource);
    }
}
