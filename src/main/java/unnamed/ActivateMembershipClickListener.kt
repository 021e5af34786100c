package unnamed

import android.view.View
import com.evsanix.viponetoone.network.request.ActivateMembershipRequest
import com.evsanix.viponetoone.ui.activity.my.ActivateMembershipActivity
import com.evsanix.viponetoone.ui.activity.my.ActivateMembershipResponseCallback

class ActivateMembershipClickListener(val activity:ActivateMembershipActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        // Sends the card number from cardFragment, passing the activity's simple class name; the
        // result goes to ActivateMembershipResponseCallback.
        ActivateMembershipRequest(
            ActivateMembershipResponseCallback(this),
            ActivateMembershipActivity::class.java.simpleName)
            .execute(activity.cardFragment.getNumber())
    }
}
