/*
 * One listener is shared by the service center header views. The map icon and the address open the
 * map, the traffic item navigates and the phone number calls. Any other view id is ignored.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterDetailActivity

class ServiceCenterClickListener(private val activity: ServiceCenterDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_activity_sercenter_address_detail_header_map, R.id.tv_activity_sercenter_address_detail_header_address ->
                activity.openMap(view)

            R.id.sercenter_add_traffic ->
                activity.navigateTraffic()

            R.id.tv_activity_sercenter_address_detail_header_phone ->
                activity.call(view)
        }
    }
}
