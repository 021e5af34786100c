/*
 * First step of the meet confirmation: a click opens a CustomDialog whose confirm button runs
 * ConfirmMeetRequestListener, which reads member back from this listener.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.bean.Member
import com.evsanix.viponetoone.ui.adpater.DataPagerAdapter
import com.evsanix.viponetoone.ui.dialog.CustomDialog

class ConfirmMeetClickListener(private val adapter: DataPagerAdapter, val member: Member, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        CustomDialog(adapter.fragment.activity, "确认要约见此会员？\n确认后红娘将会为您安排约见", "确认", ConfirmMeetRequestListener(this))
    }
}
