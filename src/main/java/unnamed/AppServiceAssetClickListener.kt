/*
 * Click handler that sends every click to the service activity's asset action and ignores the
 * clicked view.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity

class AppServiceAssetClickListener(private val appServiceActivity: AppServiceActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        appServiceActivity.clickAssets()
    }
}
