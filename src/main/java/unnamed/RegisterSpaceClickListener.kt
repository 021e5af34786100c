/*
 * Click handler that calls the registration activity's space action on every click.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity

class RegisterSpaceClickListener(private val activity: RegistersActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.space()
    }
}
