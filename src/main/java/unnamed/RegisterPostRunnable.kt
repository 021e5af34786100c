/*
 * Runnable that makes the registration screen scroll to its current row.
 */
package unnamed

import com.evsanix.viponetoone.ui.activity.register.RegistersActivity

class RegisterPostRunnable(private val activity: RegistersActivity) : Runnable {
    override fun run() {
        activity.scrollToCurrentRow()
    }

}
