/*
 * First step of the no-meet confirmation: a click opens a CustomDialog whose confirm button runs
 * NoMeetRequestListener.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.bean.Member
import com.evsanix.viponetoone.ui.adpater.DataPagerAdapter
import com.evsanix.viponetoone.ui.dialog.CustomDialog

class NoMeetClickListener(private val adapter: DataPagerAdapter, val member: Member) : View.OnClickListener {
    override fun onClick(v: View?) {
        CustomDialog(adapter.fragment.activity, "确认没约见过此会员？", "确认", NoMeetRequestListener(this))
    }
}
