/*
 * Shows the cleanLayout clear button for etActivityChangePwdPwd only while that field has focus
 * and holds text. Losing focus always hides it.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.setting.ChangePwdActivity

class PwdFocusChangeListener(private val activity: ChangePwdActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // For example, focusing the field while it holds "abc" shows the button, and focusing
            // it empty hides it. The state is set only on focus changes.
            if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.etActivityChangePwdPwd)!!.text))
                activity.findViewById<LinearLayout>(R.id.cleanLayout)!!.visibility = View.GONE
            else
                activity.findViewById<LinearLayout>(R.id.cleanLayout)!!.visibility = View.VISIBLE
        } else {
            activity.findViewById<LinearLayout>(R.id.cleanLayout)!!.visibility = View.GONE
        }
    }
}
