/*
 * Handles messages for the video player's Handler by acting on VideoPlayActivity's views and seek
 * state.
 */
package unnamed

import android.os.Handler
import android.os.Message
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.video.VideoPlayActivity
import android.view.View

class VideoPlayHandlerCallback(private val activity: VideoPlayActivity) : Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        // what 1 hides the brightness, volume and seek overlays. what 2 applies seekProgress and
        // ends seeking.
        when (message.what) {
            1 -> {
                // Each view is looked up with !!, so a missing overlay throws.
                activity.findViewById<FrameLayout>(R.id.flVideoPlayBrightness)!!.visibility = View.GONE
                activity.findViewById<FrameLayout>(R.id.flVideoPlayVolume)!!.visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.llVideoPlaySeek)!!.visibility = View.GONE
            }

            2 -> {
                // seekProgress is read when the message is handled, not when it was sent. It
                // throws if playPresenter is null.
                activity.playPresenter!!.seekTo(activity.seekProgress)
                // isSeeking is cleared only after the seek has been issued.
                activity.isSeeking = false
            }
        }
        // Returning true marks every message as handled, unknown what values included, so the
        // Handler's own handleMessage never runs.
        return true
    }
}
