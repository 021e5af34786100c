/*
 * A long press on the settings screen calls apiChange, and returning true consumes the press so no
 * click follows it.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.setting.SettingActivity

class ApiChangeLongClickListener(private val activity: SettingActivity) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        activity.apiChange()
        return true
    }
}
