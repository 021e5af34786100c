/*
 * Click handler that calls the service activity's real-name action on every click.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity

class AppServiceRealNameClickListener(private val appServiceActivity: AppServiceActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        appServiceActivity.onRealName()
    }
}
