/*
 * Click handler for an address row that starts a call through GeneralMethod.call on the adapter's
 * activity.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterActivity
import com.evsanix.viponetoone.util.GeneralMethod

class AddressCallListener(private val adapter: ServiceCenterActivity.AddressAdapter, private val address: String) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // The address is used twice: it is formatted into the for_more_information string
        // resource, then passed on unchanged as the third argument.
        GeneralMethod.call(
            adapter.activity.mActivity,
            adapter.activity.getString(R.string.for_more_information, this.address),
            this.address
        )
    }
}
