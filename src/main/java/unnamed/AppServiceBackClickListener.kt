/*
 * Back-button handler that records the click in the operation log under a fixed label, then asks
 * the service activity to leave the page.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity
import com.evsanix.viponetoone.util.WorkLog.OperationLog

class AppServiceBackClickListener(private val appServiceActivity: AppServiceActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        OperationLog.onClick("返回按钮")
        appServiceActivity.exitPage()
    }
}
