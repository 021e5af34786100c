/*
 * Focus handler that passes the gained-or-lost flag to the service activity's phone focus method
 * and does not use the view itself.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity

class AppServicePhoneFocusAltListener(private val appServiceActivity: AppServiceActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        appServiceActivity.onPhoneFocusChange(hasFocus)
    }
}
