package unnamed

import android.view.View

import com.evsanix.viponetoone.network.request.SetMetsureRequest
import com.evsanix.viponetoone.ui.adpater.ConfirmSureCallback

class ConfirmSureRequestListener(val outer: ConfirmSureClickListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Sends only cust_id, the member's cus_usid, to mark the meeting as held.
        val url = HashMap<String, Any?>()
        url["cust_id"] = outer.member.cus_usid
        SetMetsureRequest(ConfirmSureCallback(this), true, null).execute(*arrayOf(url))
    }
}
