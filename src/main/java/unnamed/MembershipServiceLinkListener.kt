/*
 * Opens the bound entity's serviceLink in WebActivity with its title; the entity is fixed at
 * construction, so each link needs its own listener.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.evsanix.viponetoone.bean.MemberShipEntity
import com.evsanix.viponetoone.ui.activity.WebActivity
import com.evsanix.viponetoone.ui.activity.my.MembershipServiceDetailActivity

class MembershipServiceLinkListener(private val activity: MembershipServiceDetailActivity, private val entity: MemberShipEntity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity.mContext, WebActivity::class.java)
        intent.putExtra("url", entity.serviceLink)
        intent.putExtra("title", entity.title)
        activity.startActivity(intent)
    }
}
