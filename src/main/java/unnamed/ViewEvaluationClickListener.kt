/*
 * Opens ViewEvaluationActivity for the member bound to this listener, started from the adapter's
 * fragment's activity.
 */
package unnamed

import android.content.Intent
import android.view.View

import com.evsanix.viponetoone.bean.Member
import com.evsanix.viponetoone.ui.activity.recommend.ViewEvaluationActivity
import com.evsanix.viponetoone.ui.adpater.DataPagerAdapter

class ViewEvaluationClickListener(private val adapter: DataPagerAdapter,
                                  private val member: Member) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A fragment not attached to an activity gives null here, so the click does nothing; this
        // check also backs the !! below.
        if (adapter.fragment.activity != null) {
            val intent = Intent(adapter.fragment.activity, ViewEvaluationActivity::class.java)
            // Sent as a Parcelable under the key "member".
            intent.putExtra("member", member)
            adapter.fragment.activity!!.startActivity(intent)
        }
    }
}
