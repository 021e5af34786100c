/*
 * Forwards every click to MakerDetailActivity.onViewClicked together with the clicked view.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.recommend.MakerDetailActivity

class MakerDetailViewClickListener(val activity: MakerDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onViewClicked(v)
    }
}
