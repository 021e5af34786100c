/*
 * Long-press listener that always returns false, so it never consumes the event; the activity it
 * holds is unused.
 */
package unnamed

import android.view.View

class LoginLongClickListener (private val activity: com.evsanix.viponetoone.ui.activity.login.LoginActivity):View.OnLongClickListener{
    override fun onLongClick(v: View?): Boolean {
        return false
    }
}
