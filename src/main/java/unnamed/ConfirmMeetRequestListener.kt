/*
 * Second step of the meet confirmation: on confirm, sends the member's cus_usid as cust_id through
 * SetMetconfirmRequest, handing it a ConfirmMeetDataBack built from this listener.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.network.request.SetMetconfirmRequest
import com.evsanix.viponetoone.ui.adpater.ConfirmMeetDataBack

class ConfirmMeetRequestListener(val outer: ConfirmMeetClickListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        val params = HashMap<String, String?>()
        params["cust_id"] = outer.member.cus_usid
        SetMetconfirmRequest(ConfirmMeetDataBack(this), true, null).execute(params)
    }
}
