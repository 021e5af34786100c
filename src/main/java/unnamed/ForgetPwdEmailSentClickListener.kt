package unnamed

import android.content.Intent
import android.view.View
import com.evsanix.viponetoone.ui.activity.login.FindBackPasswordStepOneActivity
import com.evsanix.viponetoone.ui.activity.login.LoginActivity

/**
 * OK of the "mail sent" dialog: back to login, and this screen is closed.
 */
class ForgetPwdEmailSentClickListener(private val activity: FindBackPasswordStepOneActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity.mContext, LoginActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }
}
