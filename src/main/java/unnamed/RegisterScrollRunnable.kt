/*
 * Runnable that scrolls the registration ScrollView to its top when run, and does nothing if that
 * view is not found.
 */
package unnamed

import android.widget.ScrollView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity

class RegisterScrollRunnable(private val activity: RegistersActivity) : Runnable {
    override fun run() {
        activity.findViewById<ScrollView>(R.id.svRegister)?.fullScroll(ScrollView.FOCUS_UP)
    }
}
