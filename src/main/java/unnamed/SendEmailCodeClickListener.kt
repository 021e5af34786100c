package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.login.FindBackPasswordStepTwoActivity

class SendEmailCodeClickListener (private val activity:FindBackPasswordStepTwoActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        // Resends to the account number held by the step-two activity.
        activity.sendVerificationCode(activity.accountNumber)
    }
}
