/*
 * Closes registration; if the launching intent's register extra is 1 it first starts StartActiviy,
 * while a missing extra reads as 0 and only closes.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.evsanix.viponetoone.ui.activity.StartActiviy
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity

class RegisterDoneListener(private val activity: RegistersActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (1 == activity.intent.getIntExtra("register", 0)) {
            val intent = Intent(activity.mContext, StartActiviy::class.java)
            activity.startActivity(intent)
        }
        activity.finish()
    }
}
