package unnamed

import android.view.View

import com.evsanix.viponetoone.network.request.SetMetconfirmRequest
import com.evsanix.viponetoone.ui.adpater.ConfirmMeetCallback

class ConfirmMeetRequestListener(val outer: ConfirmMeetClickListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The request takes its parameters as a map; only cust_id is sent.
        val url = HashMap<String, Any?>()
        url["cust_id"] = outer.member.cus_usid
        SetMetconfirmRequest(ConfirmMeetCallback(this), true, null).execute(*arrayOf(url))
    }
}
