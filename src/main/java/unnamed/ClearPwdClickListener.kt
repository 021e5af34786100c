/*
 * Clear button for the new-password field on the change-password screen: it empties
 * etActivityChangePwdPwd, and it throws if that field is missing.
 */
package unnamed

import android.view.View
import android.widget.EditText
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.setting.ChangePwdActivity

class ClearPwdClickListener(private val activity: ChangePwdActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.findViewById<EditText>(R.id.etActivityChangePwdPwd)!!.setText("")
    }
}
