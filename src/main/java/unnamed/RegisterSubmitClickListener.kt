/*
 * Submit handler that ignores rapid repeat taps, logs the click and starts registration. Any
 * exception from these steps is logged instead of reaching the click dispatch.
 */
package unnamed

import android.view.View
import com.evsanix.agent.j_libs.log.J_Log
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLog.OperationLog

class RegisterSubmitClickListener(private val activity: RegistersActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!Util.isFastDoubleClick()) {
            try {
                OperationLog.onClick("注册按钮")
                activity.register()
            } catch (e: Exception) {
                J_Log.e(e)
            }
        }
    }
}
