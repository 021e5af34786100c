/*
 * Chooses what a contact tap does from the cached agent state read through VipCache.getAgent().
 */
package unnamed

import android.content.Intent
import android.view.View

import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity
import com.evsanix.viponetoone.ui.adpater.CjjlAdapter
import com.evsanix.viponetoone.util.GeneralMethod
import com.evsanix.viponetoone.util.ToastUtil

class ContactClickListener(private val adapter: CjjlAdapter, private val phone: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        // inBlackList == 1 is checked first, so only a toast is shown whatever isVip holds.
        if (VipCache.getAgent().inBlackList == 1) {
            ToastUtil.showToast("您已申请服务，请耐心等待。")
        } else if (1 == VipCache.getAgent().isVip || 2 == VipCache.getAgent().isVip) {
            if (adapter.sex == 1) {
                GeneralMethod.call(adapter.mActivity, "拨打电话了解他的详细资料\n" + phone, phone)
            } else {
                GeneralMethod.call(adapter.mActivity, "拨打电话了解她的详细资料\n" + phone, phone)
            }
        } else {
            // Any other isVip value, e.g. 0, opens AppServiceActivity instead of calling.
            val intent = Intent(adapter.mActivity, AppServiceActivity::class.java)
            adapter.mActivity?.startActivity(intent)
        }
    }
}
