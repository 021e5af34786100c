/*
 * Glide bitmap target that places each loaded bitmap into the stored imageView instead of relying
 * on the superclass's view handling.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evsanix.viponetoone.managers.loader.GlideImageLoader;

public class ImageViewBitmapTarget2 extends BitmapImageViewTarget {
    final GlideImageLoader loader;
    final ImageView imageView;

    public ImageViewBitmapTarget2(GlideImageLoader loader, ImageView target, ImageView imageView) {
        super(target);
        this.loader = loader;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        // The bitmap goes to imageView directly; the superclass's view is not touched here.
        imageView.setImageBitmap(bitmap);
    }
}
