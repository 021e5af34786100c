/*
 * On click, sends SetMetconfirmRequest with the member's cus_usid as cust_id. The result is
 * reported to an ArrangeCallback built from this listener.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.network.request.SetMetconfirmRequest
import com.evsanix.viponetoone.ui.fragment.recommend.ArrangeCallback
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendDetailFragment

class MetconfirmRequestClick(val parent : RecommendDetailConfirmClickListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        val map = HashMap<String, String?>()

        val item = parent.fragment.member
        // The member is read at click time, and a null member sends a null cust_id.
        map["cust_id"] = item?.cus_usid

        val metComfirmRequest = SetMetconfirmRequest(
                ArrangeCallback(this),
                true,
                RecommendDetailFragment::class.java.simpleName)

        metComfirmRequest.execute(map)
    }

}
