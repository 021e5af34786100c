/*
 * Shows the password field's text in plain form while the toggle is checked and masks it when
 * unchecked, moving the cursor to the end each time.
 */
package unnamed

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity
import com.evsanix.viponetoone.ui.view.ClearEditText
import com.evsanix.viponetoone.util.Util

class RegisterPasswordToggleListener(private val activity: RegistersActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            activity.findViewById<ClearEditText>(R.id.etRegisterPassword)?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            // The !! throws if the layout has no etRegisterPassword view, even though the line
            // before tolerates that case with the safe call.
            Util.setCursorLocateEnd(activity.findViewById<ClearEditText>(R.id.etRegisterPassword)?.text!!)
        } else {
            activity.findViewById<ClearEditText>(R.id.etRegisterPassword)?.transformationMethod = PasswordTransformationMethod.getInstance()
            Util.setCursorLocateEnd(activity.findViewById<ClearEditText>(R.id.etRegisterPassword)?.text!!)
        }
    }

}
