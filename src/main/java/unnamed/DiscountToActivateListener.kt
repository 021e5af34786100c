/*
 * Sends the user from the discount service detail screen to the membership activation screen on
 * any click, launching it through ActivityGoUtils readyGo with no extras.
 */
package unnamed

import android.view.View
import com.evsanix.agent.j_libs.utils.ActivityGoUtils
import com.evsanix.viponetoone.ui.activity.my.ActivateMembershipActivity
import com.evsanix.viponetoone.ui.activity.my.DiscountServiceDetailActivity

class DiscountToActivateListener(private val activity: DiscountServiceDetailActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        ActivityGoUtils.getInstance().readyGo(
            activity,
            ActivateMembershipActivity::class.java
        )
    }
}
