/*
 * Item click handler for the service center list that opens ServiceCenterDetailActivity for the
 * tapped entry.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.AdapterView

import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterActivity
import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterDetailActivity

class ServiceCenterItemClickListener(private val activity: ServiceCenterActivity) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // The position indexes activity.services directly, so that list must be in the same order
        // as the rows shown; the entry is sent under the "ServiceCenter" extra key.
        activity.startActivity(
            Intent(activity, ServiceCenterDetailActivity::class.java).putExtra(
                "ServiceCenter",
                activity.services[position]
            )
        )
    }
}
