/*
 * Same forwarding as MakerDetailViewClickListener: each click goes to onViewClicked with its view.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.recommend.MakerDetailActivity

class MakerDetailViewClickListener2(val activity: MakerDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onViewClicked(v)
    }
}
