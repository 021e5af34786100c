/*
 * Switches the login password field between plain and masked text when its checkbox changes.
 * Checked installs HideReturnsTransformationMethod to reveal the characters, unchecked installs a
 * new PasswordTransformationMethod to mask them. In both branches the field is found again by
 * loginPasswordEt and its cursor is then put at the end of the text.
 */
package unnamed

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.view.ClearEditText
import com.evsanix.viponetoone.util.Util

class PasswordVisibilityCheckedListener (private val activity: com.evsanix.viponetoone.ui.activity.login.LoginActivity):CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            activity.findViewById<ClearEditText>(R.id.loginPasswordEt) ?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            Util.setCursorLocateEnd(activity.findViewById<ClearEditText>(R.id.loginPasswordEt) ?.text!!)                        //设置edittext光标位置
        } else {
            activity.findViewById<ClearEditText>(R.id.loginPasswordEt) ?.transformationMethod = PasswordTransformationMethod()
            Util.setCursorLocateEnd(activity.findViewById<ClearEditText>(R.id.loginPasswordEt) ?.text!!)                        //设置edittext光标位置
        }
    }
}
