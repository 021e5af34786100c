/*
 * Back control on LoginActivity that behaves like the system back key by calling onBackPressed.
 */
package unnamed

import android.view.View

class LoginBackClickListener (private val activity: com.evsanix.viponetoone.ui.activity.login.LoginActivity) :View.OnClickListener{
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
