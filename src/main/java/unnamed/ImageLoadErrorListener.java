/*
 * Volley error listener bound to one ImageLoader and one URL. When a load fails, it passes the
 * loader, the URL and the VolleyError to ImageLoader.a.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

public class ImageLoadErrorListener implements Response.ErrorListener {
    final ImageLoader loader;
    final String url;

    public ImageLoadErrorListener(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ImageLoader.a(loader, url, error);
    }
}
