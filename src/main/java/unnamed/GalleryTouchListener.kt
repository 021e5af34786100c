/*
 * Pauses the gallery's auto-scroll while a finger is down and resumes it when the finger lifts.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import com.evsanix.viponetoone.ui.view.GalleryWithPoint

class GalleryTouchListener(val point: GalleryWithPoint) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> point.stopAutoScroll()
            MotionEvent.ACTION_UP -> point.startAutoScroll()
        }
        // Returning false leaves the event unconsumed, so the pager still handles swipes.
        return false
    }

}
