/*
 * Runnable posted by the picker's OK button that scrolls the registration ScrollView to its top,
 * reaching the activity through that listener.
 */
package unnamed

import android.widget.ScrollView
import com.evsanix.viponetoone.R

class RegisterPickerScrollRunnable(private val parentListener: RegisterPickerButtonListener) : Runnable {
    override fun run() {
        parentListener.activity.findViewById<ScrollView>(R.id.svRegister)?.fullScroll(ScrollView.FOCUS_UP)
    }
}
