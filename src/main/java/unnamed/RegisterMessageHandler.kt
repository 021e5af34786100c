/*
 * Handler callback that treats each message's what value as the countdown number for the
 * registration activity.
 */
package unnamed

import android.os.Handler
import android.os.Message
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity

class RegisterMessageHandler(private val activity: RegistersActivity) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        activity.updateCountdown(msg.what)
        // Returning true marks the message handled, so the Handler's own handleMessage is skipped.
        return true
    }
}
