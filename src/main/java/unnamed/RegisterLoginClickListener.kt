/*
 * Switches from registration to the login screen. It starts LoginActivity from the registration
 * activity's context, then finishes the registration activity so that pressing back does not
 * return to it.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.evsanix.viponetoone.ui.activity.login.LoginActivity
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity

class RegisterLoginClickListener(private val activity: RegistersActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity.mContext, LoginActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }
}
