/*
 * Passes the tapped position to VideoPlayActivity.playRecommendItem; the parent, view and id are
 * ignored.
 */
package unnamed

import android.view.View
import android.widget.AdapterView

import com.evsanix.viponetoone.ui.activity.video.VideoPlayActivity

class VideoPlayItemClickListener(private val activity: VideoPlayActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.playRecommendItem(position)
    }
}
