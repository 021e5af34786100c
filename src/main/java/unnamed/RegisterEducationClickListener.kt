/*
 * Click handler that passes the clicked view to the registration activity's education method.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity

class RegisterEducationClickListener(private val activity: RegistersActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.education(v)
    }
}
