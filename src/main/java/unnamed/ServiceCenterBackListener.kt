/*
 * Click handler that logs the back tap, finishes the activity and plays the left-slide transition.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterActivity
import com.evsanix.viponetoone.util.WorkLog.OperationLog

class ServiceCenterBackListener(private val activity: ServiceCenterActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        OperationLog.onClick("返回键")
        activity.finish()
        // Called after finish, so it applies to this activity's exit animation.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
