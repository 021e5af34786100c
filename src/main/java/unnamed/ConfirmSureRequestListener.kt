/*
 * Second step of the sure-met confirmation: on confirm, sends the member's cus_usid as cust_id
 * through SetMetsureRequest, handing it a ConfirmSureDataBack built from this listener.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.network.request.SetMetsureRequest
import com.evsanix.viponetoone.ui.adpater.ConfirmSureDataBack

class ConfirmSureRequestListener(val outer: ConfirmSureClickListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        val params = HashMap<String, String?>()
        params["cust_id"] = outer.member.cus_usid
        SetMetsureRequest(ConfirmSureDataBack(this), true, null).execute(params)
    }
}
