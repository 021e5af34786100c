/*
 * Applies one page of lesson items from the server to a LoveLessonTypeFragment, updating its list,
 * paging fields and views in place. Page 1 replaces the list and later pages append to it. Every
 * path clears the refreshing flag and stops the pull-to-refresh header, and a null entity changes
 * nothing else.
 */
package com.evsanix.viponetoone.ui.fragment.video

import android.view.View
import android.widget.LinearLayout
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.VideoItemBean
import com.evsanix.viponetoone.network.BaseVipRequest
import `in`.srain.cube.views.ptr.PtrFrameLayout

class LessonDataCallback(private val fragment: LoveLessonTypeFragment) : BaseVipRequest.BaseDataBack<List<VideoItemBean>>() {
    override fun onResponse(entity: BaseEntity<List<VideoItemBean>>?) {
        if (entity == null) {
            fragment.refreshing = false
            fragment.view?.findViewById<PtrFrameLayout>(R.id.ptrLoveLessonType)?.refreshComplete()
            return
        }
        // Page 1 comes from the first load or from a pull-to-refresh, so the earlier items are
        // dropped first.
        if (fragment.pageIndex == 1) {
            fragment.videoItems.clear()
        }
        val data = entity.data
        if (data != null) {
            fragment.videoItems.addAll(data)
        }
        // a full page means more pages may follow
        if (data != null && data.size >= fragment.pageSize) {
            fragment.noMoreData = false
            // With pageSize 20, a 20-item reply on page 1 moves pageIndex to 2. A 7-item reply
            // sets noMoreData and keeps pageIndex where it is.
            fragment.pageIndex = fragment.pageIndex + 1
        } else {
            fragment.noMoreData = true
        }
        val layout = fragment.view?.findViewById<LinearLayout>(R.id.llPullToLoadFooterContent)
        layout?.visibility = View.GONE
        fragment.mAdapter?.notifyDataSetChanged()
        fragment.refreshing = false
        val ptrFrame = fragment.view?.findViewById<PtrFrameLayout>(R.id.ptrLoveLessonType)
        ptrFrame?.refreshComplete()
    }
}
