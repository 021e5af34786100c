/*
 * First step of the sure-met confirmation: a click opens a CustomDialog whose confirm button runs
 * ConfirmSureRequestListener, which reads member from this listener.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.bean.Member
import com.evsanix.viponetoone.ui.adpater.DataPagerAdapter
import com.evsanix.viponetoone.ui.dialog.CustomDialog

class ConfirmSureClickListener(private val adapter: DataPagerAdapter, val member: Member) : View.OnClickListener {
    override fun onClick(v: View?) {
        CustomDialog(adapter.fragment.activity, "确认约见过此会员？\n确认约见后您的约见次数将减少一次 ", "确认", ConfirmSureRequestListener(this))
    }
}
