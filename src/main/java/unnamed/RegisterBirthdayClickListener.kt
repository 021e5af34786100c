/*
 * Click handler that calls the registration activity's birthday action on every click.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity

class RegisterBirthdayClickListener(private val activity: RegistersActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.birthday()
    }
}
