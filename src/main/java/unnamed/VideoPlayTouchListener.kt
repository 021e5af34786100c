/*
 * Feeds every touch to the activity's gesture detector, when one is set, and schedules the overlay
 * to hide after a finger lifts.
 */
package unnamed

import android.view.MotionEvent
import android.view.View

import com.evsanix.viponetoone.ui.activity.video.VideoPlayActivity

class VideoPlayTouchListener(private val activity: VideoPlayActivity) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        activity.gestureDetector?.onTouchEvent(event)
        // Masking drops the pointer-index bits, so multi-touch events match plain action codes.
        val action = event.action and MotionEvent.ACTION_MASK
        if (action == MotionEvent.ACTION_UP) {
            activity.scheduleOverlayHide()
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true
    }
}
