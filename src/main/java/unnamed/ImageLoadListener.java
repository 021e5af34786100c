/*
 * Volley image listener that fills an ImageView. A loaded bitmap is shown as it is, a response
 * without a bitmap shows the default resource, and an error shows the error resource.
 */
package unnamed;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

public final class ImageLoadListener implements ImageLoader.ImageListener {
    final int defaultImageResId;
    final int errorImageResId;
    final ImageView view;

    public ImageLoadListener(int errorImageResId,ImageView view,int defaultImageResId){
        this.errorImageResId=errorImageResId;
        this.view=view;
        this.defaultImageResId=defaultImageResId;
    }

    public void onErrorResponse(VolleyError error) {
        // A resource id of 0 means there is none, and the view is then left unchanged.
        if (errorImageResId != 0) {
            view.setImageResource(errorImageResId);
        }
    }

    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
            view.setImageBitmap(response.getBitmap());
        } else if (defaultImageResId != 0) {
            view.setImageResource(defaultImageResId);
        }
    }
}
