/*
 * Glide bitmap target that writes each decoded bitmap into the stored imageView; the view given to
 * the superclass is used only for Glide's own target bookkeeping.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evsanix.viponetoone.managers.loader.GlideImageLoader;

public class ImageBitmapTarget extends BitmapImageViewTarget {
    final GlideImageLoader loader;
    final ImageView imageView;

    public ImageBitmapTarget(GlideImageLoader loader, ImageView target, ImageView imageView) {
        super(target);
        this.loader = loader;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        // Overriding setResource sends the bitmap to imageView, which may differ from the target
        // view.
        imageView.setImageBitmap(bitmap);
    }
}
