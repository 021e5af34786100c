/*
 * Shows a loading dialog, then runs a LogoutRequest whose result goes to LogoutDataBack, which is
 * given this listener.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.network.request.LogoutRequest
import com.evsanix.viponetoone.ui.activity.setting.LogoutDataBack
import com.evsanix.viponetoone.ui.activity.setting.SettingActivity

class LogoutClickListener(val activity: SettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showLoading("退出登录...")
        LogoutRequest(LogoutDataBack(this), false, null).execute()
    }
}
