/*
 * On confirm, sends SetMetsureRequest with the current member's cus_usid as cust_id. The result
 * goes to a ConfirmCallback that holds this listener.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.network.request.SetMetsureRequest
import com.evsanix.viponetoone.ui.fragment.recommend.ConfirmCallback
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendDetailFragment

class MetsureRequestClick(val parent : MetsureDialogClick) : View.OnClickListener {

    override fun onClick(v: View?) {
        val map = HashMap<String, String?>()

        // The member is read from the dialog listener's fragment at click time, and a null member
        // leaves cust_id null.
        val item = parent.fragment.member
        map["cust_id"] = item?.cus_usid

        val metSureRequest = SetMetsureRequest(
                ConfirmCallback(this),
                true,
                RecommendDetailFragment::class.java.simpleName)

        metSureRequest.execute(map)
    }
}
