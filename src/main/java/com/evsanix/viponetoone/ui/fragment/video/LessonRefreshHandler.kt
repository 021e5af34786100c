/*
 * Connects the pull-to-refresh frame to a LoveLessonTypeFragment. The fragment's canRefresh flag
 * decides whether a pull may start, and a started pull reloads the list from page 1.
 */
package com.evsanix.viponetoone.ui.fragment.video

import android.view.View
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class LessonRefreshHandler(private val fragment: LoveLessonTypeFragment) : PtrHandler {
    override fun checkCanDoRefresh(
        frame: PtrFrameLayout,
        content: View,
        header: View
    ): Boolean {
        return fragment.canRefresh
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        fragment.refreshing = true
        fragment.noMoreData = false
        fragment.pageIndex = 1
        fragment.loadLessonData()
    }
}
