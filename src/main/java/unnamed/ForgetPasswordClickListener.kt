/*
 * Forgot-password button on LoginActivity: logs the click through OperationLog, then starts
 * FindBackPasswordStepOneActivity while the login screen stays open beneath it.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.evsanix.viponetoone.util.WorkLog.OperationLog

class ForgetPasswordClickListener (private val activity: com.evsanix.viponetoone.ui.activity.login.LoginActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        OperationLog.onClick("忘记密码按钮")
        val intent = Intent(activity.mContext, com.evsanix.viponetoone.ui.activity.login.FindBackPasswordStepOneActivity::class.java)
        activity.startActivity(intent)
    }
}
