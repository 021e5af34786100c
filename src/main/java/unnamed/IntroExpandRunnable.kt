/*
 * Collapses the video introduction to two lines and shows the expand icon when the text needs more
 * lines. Otherwise it only hides the icon.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.video.VideoPlayActivity

class IntroExpandRunnable(private val activity: VideoPlayActivity) : Runnable {
    override fun run() {
        // The TextView reports a lineCount of 0 until it is laid out. So a 5-line text is cut to 2
        // with the icon shown, and a 2-line text leaves the icon gone. A missing TextView throws.
        if (activity.findViewById<TextView>(R.id.tvVideoPlayIntroduce)?.lineCount!! > 2) {
            activity.findViewById<ImageView>(R.id.ivVideoPlayExpend)?.visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tvVideoPlayIntroduce)?.maxLines = 2
            activity.findViewById<ImageView>(R.id.ivVideoPlayExpend)?.setImageResource(R.drawable.icon_video_all)
        } else {
            activity.findViewById<ImageView>(R.id.ivVideoPlayExpend)?.visibility = View.GONE
        }
    }
}
