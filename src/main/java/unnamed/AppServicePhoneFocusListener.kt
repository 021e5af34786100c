/*
 * Focus handler that hands each focus change, as a gained-or-lost flag, to the service activity's
 * phone focus method.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity

class AppServicePhoneFocusListener(private val appServiceActivity: AppServiceActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        appServiceActivity.onPhoneFocusChange(hasFocus)
    }
}
