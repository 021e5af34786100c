/*
 * Click handler that logs the tap and opens SwitchCityActivity for a result.
 */
package unnamed

import android.content.Intent
import android.view.View

import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterActivity
import com.evsanix.viponetoone.ui.activity.serviceintro.SwitchCityActivity
import com.evsanix.viponetoone.util.WorkLog.OperationLog

class SwitchCityClickListener(private val activity: ServiceCenterActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        OperationLog.onClick("切换城市")
        val intent = Intent(activity.mContext, SwitchCityActivity::class.java)
        // Request code 1 is what this activity's onActivityResult receives when SwitchCityActivity
        // returns.
        activity.startActivityForResult(intent, 1)
    }
}
