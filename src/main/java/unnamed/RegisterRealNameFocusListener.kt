/*
 * Passes each focus change, gained or lost, to RegistersActivity.onRealNameFocusChange, ignoring
 * which view changed.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity

class RegisterRealNameFocusListener(private val activity: RegistersActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        activity.onRealNameFocusChange(hasFocus)
    }

}
