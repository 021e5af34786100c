/*
 * Wheel listener that writes the newly selected value into the field chosen by activity.current,
 * which PickerButtonListener sets.
 */
package unnamed

import android.widget.TextView

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity
import com.evsanix.viponetoone.ui.view.wheel.OnWheelChangedListener
import com.evsanix.viponetoone.ui.view.wheel.WheelView

class WheelChangeListener(private val activity: AppServiceActivity) : OnWheelChangedListener {

    override fun onChanged(view: WheelView, oldValue: Int, newValue: Int) {
        // Any current value other than 0 or 1 leaves both fields and both flags untouched.
        when (activity.current) {
            0 -> {
                // newValue indexes salaryValues, so it must be within that list; if the TextView
                // is missing, the text is skipped but the flag is still set.
                val salaryText = activity.findViewById<TextView?>(R.id.tvAppServiceSalary)
                if (salaryText != null) {
                    salaryText.text = activity.salaryValues!![newValue]
                }
                activity.salaryFlag = true
                activity.updateSubmitButton()
            }
            1 -> {
                // The assets branch follows the same rules with assetValues and assetsFlag.
                val assetText = activity.findViewById<TextView?>(R.id.tvAppServiceAssets)
                if (assetText != null) {
                    assetText.text = activity.assetValues!![newValue]
                }
                activity.assetsFlag = true
                activity.updateSubmitButton()
            }
        }
    }
}
