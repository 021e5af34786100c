/*
 * Closes the big-photo screen when the user taps the photo, by calling the activity's
 * finishSmaller on every tap.
 */
package unnamed

import android.widget.ImageView
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.evsanix.viponetoone.ui.activity.recommend.BigPhotoActivity

class BigPhotoTapListener(val activity: BigPhotoActivity) : OnPhotoTapListener {
    override fun onPhotoTap(view: ImageView, x: Float, y: Float) {
        activity.finishSmaller()
    }
}
