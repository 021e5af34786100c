/*
 * Logs a click statistic, except for the icon_service2 item, then opens the detail chosen by the
 * tapped item's drawable id.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.consts.clickLogTag
import com.evsanix.viponetoone.ui.activity.my.MyMembershipCardActivity
import com.evsanix.viponetoone.util.statistics.Statistics

class MembershipCardItemClickListener(private val activity: MyMembershipCardActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val drawableId = activity.dataList[position].resId
        // clickLogTag is indexed by the same position as dataList, so both must stay in the same
        // order and length.
        if (drawableId != R.drawable.icon_service2) Statistics.onEvent(
            activity,
            clickLogTag[position]
        )
        activity.gotoDetail(drawableId)
    }
}
