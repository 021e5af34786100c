/*
 * Switches from registration to login: it starts LoginActivity, then finishes the registration
 * screen so it is not left on the back stack.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.evsanix.viponetoone.ui.activity.login.LoginActivity
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity

class RegisterToLoginListener(private val activity: RegistersActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity.mContext, LoginActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }
}
