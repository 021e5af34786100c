/*
 * Receives a Volley response, casts it to Bitmap and passes it, with the stored loader and cache
 * key, to ImageLoader.a.
 */
package unnamed;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;

public class BitmapResponseListener implements Response.Listener {
    final ImageLoader loader;
    final String cacheKey;

    public BitmapResponseListener(ImageLoader loader,String cacheKey){
        this.loader=loader;
        this.cacheKey=cacheKey;
    }

    @Override
    public void onResponse(Object response) {
        // Any response that is not a Bitmap throws ClassCastException here.
        cacheBitmap((Bitmap) response);

    }

    public void cacheBitmap(Bitmap bitmap){
        ImageLoader.a(loader,cacheKey,bitmap);
    }
}
