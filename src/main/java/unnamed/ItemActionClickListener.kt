/*
 * On click, calls confirmCity on the city switch screen to confirm the chosen city.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.serviceintro.SwitchCityActivity

class ItemActionClickListener (private val activity: SwitchCityActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.confirmCity()
    }
}
