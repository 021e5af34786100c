/*
 * Reaches the activity through GetEmailCodeCallback.activity, starts LoginActivity from its
 * mContext and then finishes it, so back does not return to that screen.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.evsanix.viponetoone.ui.activity.login.GetEmailCodeCallback
import com.evsanix.viponetoone.ui.activity.login.LoginActivity

class FindBackPasswordSuccessClickListener(private val callback:GetEmailCodeCallback):View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(callback.activity.mContext, LoginActivity::class.java)
        callback.activity.startActivity(intent)
        callback.activity.finish()
    }
}
