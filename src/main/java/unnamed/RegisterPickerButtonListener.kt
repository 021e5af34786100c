/*
 * Drives the step-by-step picker on the registration page, with the back and next buttons moving
 * the activity's shared index between rows and OK closing the popup. Each step changes index
 * first, then scrolls to the row, shows that row's picker, raises a set of selection flags and
 * refreshes the commit button. The activity methods therefore read the index only after it has
 * been updated and clamped.
 */
package unnamed

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity
import com.evsanix.viponetoone.ui.view.PickerPopWindow

// 选择器弹窗中的上一项、下一项和确定按钮
class RegisterPickerButtonListener(val activity: RegistersActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> {
                // Stepping back is clamped at 1: from index 1 the decrement gives 0, which is
                // reset to 1.
                activity.index--
                activity.pickerPopWindow?.btnNext?.isClickable = true
                // Moving back always re-enables the next button and gives it the active text
                // colour.
                activity.pickerPopWindow?.btnNext?.setTextColor(ContextCompat.getColor(activity.mContext, R.color.red_white_info_btn_color))
                if (activity.index < 1) {
                    activity.index = 1
                    activity.pickerPopWindow?.btnBack?.isClickable = true
                }
                activity.scrollToCurrentRow()
                activity.showCurrentPicker()
                // The flags are set before updateCommitButton runs, so the button state is
                // computed from them.
                activity.saxFlag = true
                activity.birthdayFlag = true
                activity.hightFlag = true
                activity.addressFlag = true
                activity.eduFlag = true
                activity.marriageFlag = true
                activity.sarlayFlag = true
                activity.updateCommitButton()
            }

            R.id.btn_next -> {
                // Stepping forward is clamped at 8: from index 8 the increment gives 9, which is
                // reset to 8.
                activity.index++
                activity.pickerPopWindow?.btnBack?.isClickable = true
                // Moving forward always re-enables the back button and gives it the active text
                // colour.
                activity.pickerPopWindow?.btnBack?.setTextColor(ContextCompat.getColor(activity.mContext, R.color.red_white_info_btn_color))
                if (activity.index > 8) {
                    activity.index = 8
                    activity.pickerPopWindow?.btnNext?.isClickable = true
                }
                activity.scrollToCurrentRow()
                activity.showCurrentPicker()
                activity.birthdayFlag = true
                activity.hightFlag = true
                activity.addressFlag = true
                activity.eduFlag = true
                activity.marriageFlag = true
                activity.sarlayFlag = true
                activity.assetFlag = true
                activity.updateCommitButton()
            }

            R.id.btn_ok -> {
                activity.pickerPopWindow?.dismiss()
                activity.findViewById<LinearLayout>(R.id.llRegisterSpace)?.visibility = View.GONE
                // The scroll to the top runs 200 ms later on the spacer's message queue, after the
                // popup is dismissed and the spacer hidden.
                activity.findViewById<LinearLayout>(R.id.llRegisterSpace)?.postDelayed(RegisterPickerScrollRunnable(this), 200)
                activity.highlightRow(null)
            }
        }
    }
}
