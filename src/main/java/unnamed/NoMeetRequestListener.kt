package unnamed

import android.view.View

import com.evsanix.viponetoone.network.request.SetNometsureRequest
import com.evsanix.viponetoone.ui.adpater.NoMeetCallback

class NoMeetRequestListener(val outer: NoMeetClickListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Same single cust_id parameter as the other meeting requests, reporting no meeting.
        val url = HashMap<String, Any?>()
        url["cust_id"] = outer.member.cus_usid
        SetNometsureRequest(NoMeetCallback(this), true, null).execute(*arrayOf(url))
    }
}
