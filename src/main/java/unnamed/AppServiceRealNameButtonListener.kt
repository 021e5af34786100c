/*
 * Click handler that sends every click to the service activity's real-name action.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity

class AppServiceRealNameButtonListener(private val appServiceActivity: AppServiceActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        appServiceActivity.onRealName()
    }
}
