/*
 * Scrolls the service center detail list so that the section for the checked tab (introduction,
 * member or traffic) sits just below the menu layout. A change that arrives while the list is
 * scrolling is ignored.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterDetailActivity
import com.evsanix.viponetoone.ui.view.RadioGroupUnderline
import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshListView

class ServiceCenterMenuListener(private val activity: ServiceCenterDetailActivity) : RadioGroupUnderline.OnCheckedChangeListener {
    override fun onCheckedChanged(checkedId: Int) {
        val ptrLvServiceCenterDetail = activity.findViewById<PullToRefreshListView>(R.id.ptrLvServiceCenterDetail)
        // This throws if the list view is missing.
        if (ptrLvServiceCenterDetail?.isScrolling!!) return

        when (checkedId) {
            R.id.rb_sercenter_address_activity_item_detail_menu_introduction ->
                ptrLvServiceCenterDetail?.customSmoothScrollToPositionFromTop(0, -(activity.introduction?.top!! - activity.mMenuLayout?.height!!))

            R.id.rb_sercenter_address_activity_item_detail_menu_member ->
                ptrLvServiceCenterDetail?.customSmoothScrollToPositionFromTop(0, -((activity.sex?.parent as View).top - activity.mMenuLayout?.height!!))

            R.id.rb_sercenter_address_activity_item_detail_menu_traffic ->
                ptrLvServiceCenterDetail?.customSmoothScrollToPositionFromTop(0, -(activity.map?.top!! - activity.mMenuLayout?.height!!))
        }
    }
}
