/*
 * When the member gender radio changes, it logs the click and stores "f" or "m" as the activity's
 * currentSex and as the default sex. It then passes 2 or 1 to the adapter and redraws the list.
 */
package unnamed

import android.widget.RadioGroup
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterDetailActivity
import com.evsanix.viponetoone.util.GeneralMethod
import com.evsanix.viponetoone.util.WorkLog.OperationLog

class SexRadioListener(private val activity: ServiceCenterDetailActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any id other than the women's button is treated as male. That includes -1, which
        // RadioGroup passes when its check is cleared.
        if (checkedId == R.id.rb_splash_header_women) {
            OperationLog.onClick("女会员按钮")
            activity.currentSex = "f"

            GeneralMethod.setDefaultSex("f")
            // The adapter takes 2 for "f" and 1 for "m". If the adapter is null, both calls are
            // skipped.
            activity.adapter?.setSex(2)
            activity.adapter?.notifyDataSetChanged()
        } else {
            OperationLog.onClick("男会员按钮")
            activity.currentSex = "m"

            GeneralMethod.setDefaultSex("m")
            activity.adapter?.setSex(1)
            activity.adapter?.notifyDataSetChanged()
        }
    }
}
