/*
 * Back control for ChatMainActivity that closes the activity with finish() and does nothing else.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.msg.ChatMainActivity

class ChatMainBackClickListener (private val activity:ChatMainActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        activity.finish()
    }
}
