/*
 * One tick of the resend-code countdown on the second recovery step. While
 * activity.resendCountdown is positive it shows the count in the resend TextView, keeps it
 * disabled, decrements the counter and calls startResendCountdown for the next tick. At zero it
 * restores the normal label, re-enables the view and resets the counter to 60.
 */
package unnamed

import android.widget.TextView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.login.FindBackPasswordStepTwoActivity

class ResendCountdownRunnable(private val activity:FindBackPasswordStepTwoActivity):Runnable{
    override fun run() {
        // Stops the chain when the activity is finishing or the view is missing, so no further
        // tick is requested.
        if (activity.isFinishing) return
        if (activity.findViewById<TextView>(R.id.findBackPasswordStepTwoResendTv) == null) {
            return
        }
        if (activity.resendCountdown > 0) {
            // Example: with resendCountdown 3, ticks show 3, 2 and 1, and the fourth tick
            // re-enables the view.
            activity.findViewById<TextView>(R.id.findBackPasswordStepTwoResendTv).text = activity.getString(R.string.find_back_password_step_two_resend_code_x_s, activity.resendCountdown.toString())
            activity.findViewById<TextView>(R.id.findBackPasswordStepTwoResendTv).isEnabled = false
            --activity.resendCountdown
            activity.startResendCountdown()
        } else {
            activity.findViewById<TextView>(R.id.findBackPasswordStepTwoResendTv).text = activity.getString(R.string.find_back_password_step_two_resend_code)
            activity.findViewById<TextView>(R.id.findBackPasswordStepTwoResendTv).isEnabled = true
            activity.resendCountdown = 60
        }
    }
}
