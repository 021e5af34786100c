/*
 * Chooses the recommendation tab's content by the agent's VIP state in VipCache. VIP users get a
 * ViewPager of six RecommendFragment pages, one per page type, with tabs. They also get a request
 * for the count of meetings awaiting review, which is shown as a hint on the first page and as a
 * dot on the main screen. Other users get a single apply page in a plain container. Event-bus
 * events switch pages or reread the count, but only when the pager pages exist.
 */
package com.evsanix.viponetoone.ui.fragment.recommend

import android.support.v4.app.Fragment
import android.view.View
import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.CommentCountEntity
import com.evsanix.viponetoone.bean.User
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.RecommendCommentCountRequest
import com.evsanix.viponetoone.ui.adpater.MyFragmentPagerAdapter
import com.evsanix.viponetoone.ui.base.BaseFragment
import com.evsanix.viponetoone.util.GeneralMethod
import com.evsanix.viponetoone.util.WorkLog.OperationLog
import kotlinx.android.synthetic.main.fragment_one2one.*
import unnamed.One2OneCallClickListener

/**
 * 推荐页签。VIP 用户看六类推荐列表（页类型 0 全部，1 待确认，2 待安排，3 已安排，4 待评价，5 已评价）；
 * 申请中或服务已完成的用户看服务申请中页，其他用户看申请服务页。
 */
class One2OneFragment : BaseFragment() {

    private val pageNames = arrayOf("全部", "待确认", "待安排", "已安排", "待评价", "已评价")
    /**
     * Filled only in the VIP branch. An empty list marks the non-VIP layout for refreshCommentNum
     * and onEventMainThread.
     */
    private val pages = ArrayList<RecommendFragment>()

    override fun createView(): View {
        // Throws if mInflater has not been set yet.
        return mInflater?.inflate(R.layout.fragment_one2one, null)!!
    }

    override fun initViews() {
        ivOne2OneCall.setOnClickListener(One2OneCallClickListener(this))
        val isVip = VipCache.getAgent().isVip
        // Only VIP_STATE_IS_VIP builds the pager; for every other state pages stays empty.
        if (isVip == User.VIP_STATE_IS_VIP) {
            // 页类型与参数在列表页建 View 之前设好，各页共用 VipCache 中该类型的列表
            for (i in pageNames.indices) {
                val page = RecommendFragment()
                page.setPageArgs(pageNames[i], i)
                pages.add(page)
            }
            // 各页都保留 View，才能收到其他页发出的列表更新事件
            vpOne2One.offscreenPageLimit = pageNames.size - 1
            // The adapter gets its own list copy typed as Fragment, while pages keeps the typed
            // list used by refreshCommentNum.
            vpOne2One.adapter = MyFragmentPagerAdapter(childFragmentManager, ArrayList<Fragment>(pages))
            tabOne2One.setupWithViewPager(vpOne2One)
            for (i in pageNames.indices) {
                // Labels are set after setupWithViewPager, which creates the tabs. Tab i shows the
                // page built with type i.
                tabOne2One.getTabAt(i)?.text = pageNames[i]
            }
            refreshCommentNum()
        } else {
            tabOne2One.visibility = View.GONE
            vpOne2One.visibility = View.GONE
            flOne2OneContent.visibility = View.VISIBLE
            // VIP_STATE_APPLYING and VIP_STATE_REAPPLY get the in-progress page; every other
            // non-VIP state gets the not-applied page.
            val page: BaseFragment = if (isVip == User.VIP_STATE_APPLYING || isVip == User.VIP_STATE_REAPPLY) {
                RecommendApplyFragment()
            } else {
                RecommendNotApplyFragment()
            }
            // commitNow adds the page synchronously, so the visibility hint below is set on a page
            // that is already attached.
            childFragmentManager.beginTransaction().replace(R.id.flOne2OneContent, page).commitNow()
            // 这两页在显示时加载
            page.userVisibleHint = true
        }
    }

    /**
     * 拨打服务热线
     */
    fun callNew() {
        OperationLog.onClick("拨打服务热线")
        val phone = VipCache.getAgent().phoness.phone
        // The same number is shown in the prompt and passed on as the number to dial.
        GeneralMethod.call(activity, "拨打电话联系红娘\n$phone", phone)
    }

    /**
     * 读取已约见待评价的数量：全部页显示提示，主页推荐页签显示红点
     */
    private fun refreshCommentNum() {
        RecommendCommentCountRequest(object : BaseVipRequest.BaseDataBack<CommentCountEntity>() {
            override fun onResponse(entity: BaseEntity<CommentCountEntity>?) {
                // A failed or empty response leaves the hint and the dot as they were.
                if (entity == null || entity.code != 1 || entity.data == null) {
                    return
                }
                val num = entity.data.count
                if (pages.isNotEmpty()) {
                    // The hint goes only to the first page, the all-items one.
                    pages[0].showCommentWarmInfo(num)
                }
                // Example: a count of 3 shows the dot and 0 hides it. The dot is looked up in the
                // hosting activity, and nothing happens if it is absent.
                activity?.findViewById<View>(R.id.vMainRecommendDot)?.visibility = if (num > 0) View.VISIBLE else View.GONE
            }
        }, false, One2OneFragment::class.java.simpleName).execute()
    }

    override fun onEventMainThread(event: EventBusEntity) {
        super.onEventMainThread(event)
        // Non-VIP users have no pager pages, so these events are ignored.
        if (pages.isEmpty()) {
            return
        }
        // The indices 4 and 5 below must stay in step with the order of pageNames.
        when (event.id) {
            // 提示条点开：到待评价页
            R.id.eventbus_mainbox_vp_change -> vpOne2One?.currentItem = 4
            // 新评价已提交：到已评价页
            R.id.eventbus_mainbox_vp_change_comment -> vpOne2One?.currentItem = 5
            R.id.eventbus_mainbox_refresh_comment_num -> refreshCommentNum()
        }
    }

    override fun pageName(): String {
        return "推荐"
    }
}
