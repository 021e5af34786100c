/*
 * Hands every click, with the clicked view itself, to RegistersActivity.sex for handling.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity

class RegisterSexClickListener(private val activity: RegistersActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.sex(v)
    }
}
