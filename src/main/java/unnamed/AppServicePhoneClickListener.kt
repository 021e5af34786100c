/*
 * Validates the phone number typed on the service page and, if it passes, asks the user to confirm
 * it before a code is requested. The dialog's confirm action is an AppServiceCodeClickListener,
 * which reaches the activity through this listener's public field.
 */
package unnamed

import android.view.View
import android.widget.EditText
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.util.PhoneUtil
import com.evsanix.viponetoone.util.StringUtil
import com.evsanix.viponetoone.util.ToastUtil

class AppServicePhoneClickListener(val appServiceActivity: AppServiceActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Characters at or below a space are trimmed from both ends before validation.
        val inputPhone = appServiceActivity.findViewById<EditText>(R.id.etAppServicePhone)?.text.toString().trim { it <= ' ' }
        if (PhoneUtil.isMobileNumber(inputPhone)) {
            // The activity's picker state is reset before the confirmation dialog appears.
            appServiceActivity.resetPicker()
            // 弹窗确认手机号，确认后获取验证码
            CustomDialog(
                appServiceActivity.mActivity,
                StringUtil.getRes(R.string.RegisterActivity_ensure_phone),
                StringUtil.getRes(R.string.RegisterActivity_ensure_phone_good),
                StringUtil.getRes(R.string.RegisterActivity_ensure_phone_notice) + "\n" + appServiceActivity.findViewById<EditText>(R.id.etAppServicePhone)?.text,
                AppServiceCodeClickListener(this)
            )
        } else {
            // An invalid number only shows this toast, and no dialog or request follows.
            ToastUtil.showToast("手机号格式不正确")
        }
    }
}
