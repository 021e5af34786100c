/*
 * Next-button listener for the second recovery step that only calls activity.submitNewPassword,
 * reading no view or argument itself.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.login.FindBackPasswordStepTwoActivity

class FindBackPasswordStepTwoNextClickListener(private val activity:FindBackPasswordStepTwoActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        activity.submitNewPassword()
    }
}
