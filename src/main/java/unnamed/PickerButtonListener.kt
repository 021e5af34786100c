/*
 * Click handler for the picker's back, next and OK buttons. Back and next set the shared current
 * index (0 for salary, 1 for assets), which WheelChangeListener reads to decide which field a
 * wheel change writes.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity

class PickerButtonListener(private val activity: AppServiceActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_back -> {
                // Back returns to the salary step; the index is set before the wheel is shown so
                // that later changes go to tvAppServiceSalary, and salaryValues must be non-null.
                activity.current = 0
                activity.highlightSelectedRow(activity.findViewById(R.id.rlAppServiceSalary))
                activity.showPickerMode(1)
                activity.showWheelPicker(activity.salaryAdapter, activity.findViewById(R.id.tvAppServiceSalary), activity.salaryValues!!)
                activity.updateNavButtons(1)
                activity.salaryFlag = true
                activity.updateSubmitButton()
            }
            R.id.btn_next -> {
                // Next mirrors back for the assets row, passing 2 instead of 1 to
                // updateNavButtons.
                activity.current = 1
                activity.highlightSelectedRow(activity.findViewById(R.id.rlAppServiceAssets))
                activity.showPickerMode(1)
                activity.showWheelPicker(activity.assetAdapter, activity.findViewById(R.id.tvAppServiceAssets), activity.assetValues!!)
                activity.updateNavButtons(2)
                activity.assetsFlag = true
                activity.updateSubmitButton()
            }
            R.id.btn_ok -> {
                // OK closes the popup if one exists and clears the row highlight; any other view
                // id is ignored.
                activity.pickerPopWindow?.dismiss()
                activity.highlightSelectedRow(null)
                activity.updateSubmitButton()
            }
        }
    }
}
