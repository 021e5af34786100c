/*
 * On click, calls the city switch screen's location() method.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.serviceintro.SwitchCityActivity

class LocationClickListener(private val activity: SwitchCityActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.location()
    }
}
