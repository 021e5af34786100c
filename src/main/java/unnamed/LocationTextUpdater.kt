/*
 * Shows a location result on the city switch screen after closing its dialog. A blank name shows
 * the failure text and makes the location row unclickable. Otherwise the name is shown, the row
 * becomes clickable and the success marker appears. The StringBuffer is shared with the
 * LocationReceiver and is read when this runs.
 */
package unnamed

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.serviceintro.SwitchCityActivity
import com.evsanix.viponetoone.util.Util

class LocationTextUpdater(val callback: SwitchCityActivity.LocationReceiver, val cityName: StringBuffer) : Runnable {
    override fun run() {
        callback.activity.cancelDialog()
        // A name that Util.isBlankString rejects counts as a failed lookup. In that case the
        // success marker is left as it was.
        if (Util.isBlankString(cityName.toString())) {
            val tv = callback.activity.findViewById<TextView>(R.id.tvSwitchCityCityName)
            tv?.setText(R.string.SwitchCityActivity_locationfalse)

            val rl = callback.activity.findViewById<RelativeLayout>(R.id.rlSwitchCityLocation)
            // A failed lookup leaves the row unclickable, so it cannot be tapped.
            rl?.setClickable(false)
        } else {
            val tv = callback.activity.findViewById<TextView>(R.id.tvSwitchCityCityName)
            tv?.setText(cityName.toString())

            val rl = callback.activity.findViewById<RelativeLayout>(R.id.rlSwitchCityLocation)
            // A found city makes the row tappable again, even after an earlier failure.
            rl?.setClickable(true)

            val tvSwitchCityLocationSuccess = callback.activity.findViewById<TextView>(R.id.tvSwitchCityLocationSuccess)
            tvSwitchCityLocationSuccess?.setVisibility(View.VISIBLE)
        }
    }
}
