/*
 * Click handler that either shows a waiting toast or opens AppServiceActivity, depending on the
 * cached agent's inBlackList flag.
 */
package unnamed

import android.content.Intent
import android.view.View

import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity
import com.evsanix.viponetoone.util.ToastUtil

class ApplyClickListener(private val owner: DetailCallback) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only the exact value 1 blocks; any other value starts AppServiceActivity from the
        // callback's detail activity.
        if (VipCache.getAgent().inBlackList == 1) {
            ToastUtil.showToast("您已申请服务，请耐心等待。")
        } else {
            val intent = Intent(owner.activity, AppServiceActivity::class.java)
            owner.activity.startActivity(intent)
        }
    }
}
