/*
 * Back button on the city switch screen: it logs the click, sets result 0 (RESULT_CANCELED) and
 * finishes the activity.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.serviceintro.SwitchCityActivity
import com.evsanix.viponetoone.util.WorkLog.OperationLog

class BackClickListener2(private val activity: SwitchCityActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        OperationLog.onClick(activity, "返回键")
        activity.setResult(0)
        activity.finish()
    }
}
