/*
 * Second step of the no-meet confirmation: sends the member's cus_usid as cust_id through
 * SetNometsureRequest, handing it a NoMeetDataBack built from this listener.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.network.request.SetNometsureRequest
import com.evsanix.viponetoone.ui.adpater.NoMeetDataBack

class NoMeetRequestListener(val outer: NoMeetClickListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        val params = HashMap<String, String?>()
        params["cust_id"] = outer.member.cus_usid
        SetNometsureRequest(NoMeetDataBack(this), true, null).execute(params)
    }
}
