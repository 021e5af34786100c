/*
 * Register button on LoginActivity: hides the soft keyboard from the password field, records a
 * REGISTER_CLICK statistic and an operation log entry, then starts RegistersActivity.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity
import com.evsanix.viponetoone.ui.view.ClearEditText
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLog.OperationLog
import com.evsanix.viponetoone.util.statistics.Statistics

class RegisterClickListener(private val activity: com.evsanix.viponetoone.ui.activity.login.LoginActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        Util.hideSoftInput(activity.findViewById<ClearEditText>(R.id.loginPasswordEt))
        Statistics.add(activity.mContext, "REGISTER_CLICK")
        OperationLog.onClick("注册按钮")
        val intent = Intent(activity.mContext, RegistersActivity::class.java)
        // The extra register with value 1 travels with the launch intent for RegistersActivity to
        // read.
        intent.putExtra("register", 1)
        activity.startActivity(intent)
    }
}
