/*
 * Shows one paged grid of lessons inside a pull-to-refresh frame and opens the video player when a
 * cell is tapped. loadLessonData requests the current pageIndex. LessonDataCallback then fills
 * videoItems and moves the paging fields, and LessonRefreshHandler restarts from page 1 on a pull.
 */
package com.evsanix.viponetoone.ui.fragment.video

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.VideoCategory
import com.evsanix.viponetoone.bean.VideoItemBean
import com.evsanix.viponetoone.network.request.VListByPlayOrTimeRequest
import com.evsanix.viponetoone.ui.activity.video.VideoPlayActivity
import com.evsanix.viponetoone.ui.adpater.LoveLessonAdapter
import com.evsanix.viponetoone.ui.base.BaseFragment
import com.evsanix.viponetoone.ui.view.GridViewForScrollView
import com.evsanix.viponetoone.ui.view.MyPtrHeader
import `in`.srain.cube.views.ptr.PtrFrameLayout
import unnamed.LessonTypeItemClick
import unnamed.LessonTypeScrollTouchListener

class LoveLessonTypeFragment : BaseFragment() {
    /**
     * Created in initViews. LessonDataCallback calls notifyDataSetChanged on it after changing
     * videoItems.
     */
    internal var mAdapter: LoveLessonAdapter? = null

    var refreshing = false
    var noMoreData = false
    private var category: VideoCategory? = null
    /**
     * Filled by LessonDataCallback, and passed whole to the player activity when a cell is tapped.
     */
    internal val videoItems = ArrayList<VideoItemBean>()
    var canRefresh = true
    private var mAction: String? = ""

    /**
     * The page for the next request, starting at 1. The callback advances it only after a full
     * page, and the refresh handler resets it to 1.
     */
    internal var pageIndex = 1
    internal val pageSize = 20

    private val touchListener: View.OnTouchListener = LessonTypeScrollTouchListener(this)

    override fun initViews() {
        if (arguments != null) {
            mAction = arguments?.getString("type")
            category = arguments?.getParcelable("title")
        }
        val layout = view?.findViewById<LinearLayout>(R.id.llPullToLoadFooterContent)
        layout?.visibility = View.GONE
        mAdapter = LoveLessonAdapter(videoItems, context)
        val gridView = view?.findViewById<GridViewForScrollView>(R.id.gvLoveLessonTypeList)
        gridView?.adapter = mAdapter
        loadLessonData()
        val header = MyPtrHeader(context)
        val ptrFrame = view?.findViewById<PtrFrameLayout>(R.id.ptrLoveLessonType)
        ptrFrame?.headerView =header
        ptrFrame?.addPtrUIHandler(header)
        ptrFrame?.setPtrHandler(LessonRefreshHandler(this))
        val scrollView = view?.findViewById<ScrollView>(R.id.scrollViewLoveLessonType)
        scrollView?.setOnTouchListener(touchListener)
        view?.findViewById<GridViewForScrollView>(R.id.gvLoveLessonTypeList)!!
                .onItemClickListener = LessonTypeItemClick(this)
    }

    override fun createView(): View {
        return mInflater?.inflate(R.layout.fragment_love_lesson_type, mContainer, false)!!
    }


    fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // The start index passed to VideoPlayActivity is the adapter's item id for the tapped
        // cell, not the raw position.
        val startIndex = parent.adapter.getItemId(position).toInt()
        val intent = Intent(mContext, VideoPlayActivity::class.java)
        intent.putExtra("position", startIndex)
        intent.putParcelableArrayListExtra("data", videoItems)
        startActivity(intent)
    }

    fun loadLessonData() {
        // A category must be present in the arguments under "title", because its id is required
        // for every request.
        VListByPlayOrTimeRequest(
            LessonDataCallback(this),
            LoveLessonTypeFragment::class.java.simpleName
        )
            .execute(mAction, category?.id!!, pageIndex, pageSize)
    }
}
