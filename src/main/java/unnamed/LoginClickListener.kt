/*
 * Click handler that hands each tap straight to the detail activity's hasLogin method, ignoring
 * the clicked view.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterDetailActivity

class LoginClickListener(private val activity: ServiceCenterDetailActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.hasLogin()
    }
}
