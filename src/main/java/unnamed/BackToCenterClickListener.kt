package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.activity.serviceintro.CityMapActivity
import com.evsanix.viponetoone.ui.base.BaseActivity
import com.evsanix.viponetoone.util.WorkLog.OperationLog

class BackToCenterClickListener(private val activity: CityMapActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Logged before finishing; the cast selects the overload that takes the activity.
        OperationLog.onClick(activity as BaseActivity, "回到中心按钮")
        activity.centerMap()
    }
}
