package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.activity.serviceintro.CityMapActivity
import com.evsanix.viponetoone.util.WorkLog.OperationLog

class BackToCenterClickListener(private val activity: CityMapActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Logged under this activity's page name, before the map is re-centred.
        OperationLog.onClick(activity, "回到中心按钮")
        activity.centerMap()
    }
}
