/*
 * Login button handler that logs the click and then opens the captcha dialog; no login request is
 * sent from here.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.util.WorkLog.OperationLog

class LoginButtonClickListener (private val activity: com.evsanix.viponetoone.ui.activity.login.LoginActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        OperationLog.onClick("登录按钮")
        activity.showCaptchaDialog()
    }
}
