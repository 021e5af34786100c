/*
 * On confirm, sends SetNometsureRequest with the current member's cus_usid as cust_id. The result
 * goes to a RejectCallback that holds this listener.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.network.request.SetNometsureRequest
import com.evsanix.viponetoone.ui.fragment.recommend.RejectCallback
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendDetailFragment

class NometsureRequestClick(val parent : MetconfirmDialogClick) : View.OnClickListener {

    override fun onClick(v: View?) {
        val map = HashMap<String, String?>()

        // The member is read from the dialog listener's fragment at click time, and a null member
        // leaves cust_id null.
        val item = parent.fragment.member
        map["cust_id"] = item?.cus_usid

        val nometsureRequest = SetNometsureRequest(
                RejectCallback(this),
                true,
                RecommendDetailFragment::class.java.simpleName)

        nometsureRequest.execute(map)
    }
}
