/*
 * Applies image-loader results to a NetworkImageView. It shows the bitmap when one is present.
 * Otherwise it uses the resource id from NetworkImageView.b on an empty response, or from
 * NetworkImageView.a on error, and only when that id is non-zero.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

public class NetworkImageListener implements ImageLoader.ImageListener {

    private final NetworkImageView view;
    private final boolean fadeIn;

    public NetworkImageListener(NetworkImageView view, boolean fadeIn) {
        this.view = view;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (NetworkImageView.a(view) != 0) {
            view.setImageResource(NetworkImageView.
                            a(view));
        }
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // With fadeIn, an immediate result is deferred by posting to the view.
        // ImageResponseRunnable then calls back with isImmediate false.
        if (isImmediate && fadeIn) {
            view.post(new ImageResponseRunnable(this, response));
        } else if (response.getBitmap() != null) {
            view.setImageBitmap(response.getBitmap());
        } else if (NetworkImageView.b(view) != 0) {
            view.setImageResource(NetworkImageView.
                            b(view));
        }
    }
}
