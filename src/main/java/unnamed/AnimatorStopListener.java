/*
 * Glide request listener that cancels the given ObjectAnimator when an image load ends, whether it
 * failed or succeeded, so an animation running during loading stops either way.
 */
package unnamed;

import android.animation.ObjectAnimator;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evsanix.viponetoone.managers.VipNetManager;

public class AnimatorStopListener implements RequestListener {

    final VipNetManager vipNetManager;
    final ObjectAnimator objectAnimator;

    public AnimatorStopListener(VipNetManager vipNetManager, ObjectAnimator objectAnimator) {
        this.vipNetManager = vipNetManager;
        this.objectAnimator = objectAnimator;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target,
                               boolean isFirstResource) {
        objectAnimator.cancel();
        // Returning false, here and below, tells Glide the event was not consumed, so it still
        // applies its own error or resource handling to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        objectAnimator.cancel();
        return false;
    }
}
