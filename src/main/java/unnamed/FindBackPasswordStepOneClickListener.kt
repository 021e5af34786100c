/*
 * Click handler for the first password recovery step that reads the account field text and routes
 * it by its format.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.login.FindBackPasswordStepOneActivity
import com.evsanix.viponetoone.ui.view.ClearEditText
import com.evsanix.viponetoone.util.PhoneUtil
import com.evsanix.viponetoone.util.StringUtil

class FindBackPasswordStepOneClickListener(private val activity:FindBackPasswordStepOneActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        val account = activity.findViewById<ClearEditText>(R.id.findBackPasswordStepOneAccountEt).text.toString()
        // An email address goes to sendEmailCode and a mobile number to submitAccount; email is
        // checked first, and input matching neither does nothing here.
        if (StringUtil.isEmail(account)) {
            activity.sendEmailCode(account)
        } else if (PhoneUtil.isMobileNumber(account)) {
            activity.submitAccount(account)
        }
    }
}
