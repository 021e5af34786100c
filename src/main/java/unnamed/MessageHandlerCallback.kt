/*
 * Passes every message to the activity's handleCountdown; returning true marks each message
 * handled, so the Handler's own handleMessage is skipped.
 */
package unnamed

import android.os.Handler
import android.os.Message

import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity

class MessageHandlerCallback(private val activity: AppServiceActivity) : Handler.Callback {

    override fun handleMessage(message: Message): Boolean {
        activity.handleCountdown(message)
        return true
    }
}
