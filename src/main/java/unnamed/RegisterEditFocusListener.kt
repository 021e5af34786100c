/*
 * Focus handler for registration text fields that moves a field's hint into its tag on focus and
 * puts it back on blur.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity

class RegisterEditFocusListener(private val activity: RegistersActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // This listener must only be set on EditText views, or the cast fails.
        val editText = v as EditText
        // 获得焦点时隐藏提示文字并暂存到 tag 中，失去焦点时恢复
        if (!hasFocus) {
            // The hint is read back from the tag that the focus-gain branch wrote.
            val hint = editText.tag.toString()
            editText.hint = hint
        } else {
            val hint = editText.hint.toString()
            editText.tag = hint
            editText.hint = ""
            // Each focus gain also clears row backgrounds and hides the spacer, if the spacer
            // exists.
            activity.resetRowBackgrounds()
            val llRegisterSpace = activity.findViewById<LinearLayout>(R.id.llRegisterSpace)
            if (llRegisterSpace != null)
                llRegisterSpace.visibility = View.GONE
        }
    }
}
