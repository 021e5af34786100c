/*
 * Checks the registration phone field and, if it holds a valid mobile number, opens a confirmation
 * dialog whose confirm action sends the code through RegisterSendCodeListener. An invalid number
 * shows a tip toast and stops there.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.ui.view.ClearEditText
import com.evsanix.viponetoone.util.PhoneUtil
import com.evsanix.viponetoone.util.StringUtil
import com.evsanix.viponetoone.util.ToastUtil

class RegisterPhoneCheckListener(val activity: RegistersActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Validation uses the trimmed text, while the dialog and the later request read the field
        // again without trimming.
        val phone = activity.findViewById<ClearEditText>(R.id.etRegisterAccount)?.text?.toString()?.trim { it <= ' ' }
        if (!PhoneUtil.isMobileNumber(phone)) {
            ToastUtil.showToast(activity.getString(R.string.register_phone_number_tips))
            return
        }
        val inputPhone = activity.findViewById<ClearEditText>(R.id.etRegisterAccount)?.text?.toString()
        // The dialog is built only for non-empty text, and RegisterSendCodeListener reaches the
        // activity through this listener's public field.
        if (!TextUtils.isEmpty(inputPhone)) {
            // 弹窗确认手机号，确认后发送验证码
            CustomDialog(
                activity.mActivity,
                StringUtil.getRes(R.string.RegisterActivity_ensure_phone),
                StringUtil.getRes(R.string.RegisterActivity_ensure_phone_good),
                StringUtil.getRes(R.string.RegisterActivity_ensure_phone_notice) + "\n" + activity.findViewById<ClearEditText>(R.id.etRegisterAccount)?.text,
                RegisterSendCodeListener(this)
            )
        }
    }
}
