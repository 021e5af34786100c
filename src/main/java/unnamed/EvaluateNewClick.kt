/*
 * On click, opens EvaluateNewActivity from the fragment's activity and passes the fragment's
 * member under the "member" extra.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.evsanix.viponetoone.ui.activity.recommend.EvaluateNewActivity
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendDetailFragment

class EvaluateNewClick(val fragment : RecommendDetailFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(fragment.activity, EvaluateNewActivity::class.java)
        // The member is read at click time, so it is whatever the fragment holds then, including
        // null.
        intent.putExtra("member", fragment.member)
        fragment.startActivity(intent)
    }

}
