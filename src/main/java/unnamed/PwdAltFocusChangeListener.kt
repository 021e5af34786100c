/*
 * The clear button for the confirm-password field is toggled only when focus changes. Typing while
 * the field is focused leaves the button as it is here.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.setting.ChangePwdActivity

/**
 * cleansLayout shows only while the view has focus and etActivityChangePwdConfirmPwd holds text. Losing
 * focus always hides it.
 */
class PwdAltFocusChangeListener(private val activity: ChangePwdActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // TextUtils.isEmpty treats null and "" as empty, so a single space still shows the
            // button. It throws if either view is missing.
            if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.etActivityChangePwdConfirmPwd)!!.text))
                activity.findViewById<LinearLayout>(R.id.cleansLayout)!!.visibility = View.GONE
            else
                activity.findViewById<LinearLayout>(R.id.cleansLayout)!!.visibility = View.VISIBLE
        } else {
            activity.findViewById<LinearLayout>(R.id.cleansLayout)!!.visibility = View.GONE
        }
    }
}
