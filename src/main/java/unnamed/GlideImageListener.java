/*
 * Glide request listener that tells a VipNetManager.ImageLoadListener the image load has finished,
 * on failure and on success alike. The untyped Glide callbacks cast their arguments and pass them
 * to the typed methods below, which both end in onLoadFinish.
 */
package unnamed;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evsanix.viponetoone.managers.VipNetManager;

public class GlideImageListener implements RequestListener {
    final VipNetManager netManager;
    final VipNetManager.ImageLoadListener loadListener;

    public GlideImageListener(VipNetManager netManager, VipNetManager.ImageLoadListener loadListener) {
        super();
        this.netManager = netManager;
        this.loadListener = loadListener;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        // The model must be a String, since it is cast before delegation.
        return onLoadFailed(e, (String) model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        // The resource must be a GlideDrawable and the model a String for these casts to succeed.
        return onLoadReady((GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }

    public boolean onLoadFailed(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        loadListener.onLoadFinish();
        // Returning false leaves Glide's default handling in place, so the target still gets its
        // error placeholder.
        return false;
    }

    public boolean onLoadReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        loadListener.onLoadFinish();
        // Returning false lets Glide set the drawable on the target as usual after the finish
        // notice.
        return false;
    }

}
