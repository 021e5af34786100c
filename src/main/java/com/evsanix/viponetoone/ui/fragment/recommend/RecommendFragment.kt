/*
 * Shows one page of a member list, chosen by pageType, inside a pull-to-refresh list. The members
 * list starts from VipCache and is then filled page by page through CjjlRecommendRequest. The list
 * view switches between an empty-state adapter and DataPagerAdapter, and its "noData"/"haveData"
 * tag records which one is attached. Event-bus events from other screens edit members in place,
 * and each change posts eventbus_mainbox_detail_vpdata with pageType. setPageArgs must run before
 * initViews, because the pager adapter is built from pageType there.
 */
package com.evsanix.viponetoone.ui.fragment.recommend

import android.text.TextUtils
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.Member
import com.evsanix.viponetoone.bean.User
import com.evsanix.viponetoone.bean.eventbus.RecommendEventBusEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.CjjlRecommendRequest
import com.evsanix.viponetoone.ui.adpater.DataPagerAdapter
import com.evsanix.viponetoone.ui.base.BaseFragment
import com.evsanix.viponetoone.ui.base.MyBaseAdapter
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.ui.view.NoDataView
import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshBase
import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshListView
import com.evsanix.viponetoone.util.DateUtil
import com.evsanix.viponetoone.util.PhoneUtil
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLog.OperationLog
import unnamed.RecommendItemClickListener
import unnamed.TipsHideClick
import unnamed.VipChangeEventClick

class RecommendFragment : BaseFragment() {
    /**
     * Created in initViews and attached by finishListLoad only once members is non-empty, so it
     * stays null until initViews has run.
     */
    private var pagerAdapter: DataPagerAdapter? = null

    /**
     * Installed in initViews before any data arrives, and put back whenever members becomes empty.
     */
    private var emptyAdapter: MyBaseAdapter<*, *>? = null
    /**
     * Picks which list this page shows; the request sends pageType + 1, and events act only for
     * particular values (0, 3, 4, 5).
     */
    var pageType = 0
    /**
     * Edited in place by responses and events; setPageArgs swaps it for the cached list of the
     * current pageType.
     */
    var members: ArrayList<Member>? = ArrayList()
    /**
     * Only read here: once true, showCommentWarmInfo hides the tips layout instead of showing it.
     */
    var isWarmBoxShown = false
    /**
     * Page number sent with the next request, starting at 1. A refresh resets it to 1 and each
     * response raises it, so a refresh asks for page 1 and the next pull-up asks for page 2.
     */
    var pageIndex = 1

    /**
     * Stores the arguments only when none exist yet. A second call from onCreate therefore leaves
     * them unchanged, but it reloads members from the cache.
     */
    fun setPageArgs(pageName: String, pageType: Int) {
        setPageName(pageName)
        this.pageType = pageType
        members = VipCache.getRecommList(this.pageType)
        // Kept in the arguments too, so a page the system recreates gets them back in onCreate.
        if (arguments == null) arguments = Bundle().apply { putString("pageName", pageName); putInt("pageType", pageType) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs setPageArgs again from the saved arguments, with an empty name as the fallback.
        arguments?.let { setPageArgs(it.getString("pageName", ""), it.getInt("pageType")) }
    }

    override fun createView(): View {
        return View.inflate(
            mActivity, R.layout.fragment_recommend, null
        )
    }

    /**
     * Loads only for VIP agents, and only when members is empty; a page that already holds cached
     * members is shown as is.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && VipCache.getAgent().isVip == 1) {
            if (members != null && members!!.size > 0) {
            } else {
                showLoading()
                getDataInfo(true, true)
            }
            // Page 4 also asks the main tab to hide its dot every time it becomes visible.
            if (pageType == 4) {
                val entity: EventBusEntity = EventBusEntity(R.id.eventbus_hide_maintab_dot)
                VipEventManager.getInstance().postEvent(entity)
            }
        }
    }


    override fun initViews() {
        // Scroll-load stays off until a response returns a full page; pull-up loading stays off
        // throughout.
        view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.setScrollLoadEnabled(false)
        view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.setPullLoadEnabled(false)

        val view = View.inflate(mActivity, R.layout.layout_nodata, null)
        emptyAdapter = NoDataView.getAdapter(mActivity, view)
        this.view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.getRefreshableView()?.setAdapter(emptyAdapter)
        // Not attached yet; finishListLoad swaps it in once members holds data.
        pagerAdapter = DataPagerAdapter(this, pageType)


        this.view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.setOnRefreshListener(object :
            PullToRefreshBase.OnRefreshListener<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
                // The dialog only informs the user; the request below is still made without a
                // network.
                if (!PhoneUtil.isNetworkConnected()) {
                    CustomDialog(mActivity, "网络好像有点问题呢", null)
                }
                OperationLog.onClick("下拉列表刷新")
                // A pull-down reloads from page 1 without the spinner, while a pull-up asks for
                // the next page.
                getDataInfo(true, false)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
                if (!PhoneUtil.isNetworkConnected()) {
                    CustomDialog(mActivity, "网络好像有点问题呢", null)
                }
                OperationLog.onClick("上拉列表加载更多")
                getDataInfo(false, false)
            }
        })

        this.view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.getRefreshableView()?.onItemClickListener = RecommendItemClickListener(this)
    }

    /**
     * @param num 显示有个约见已完成
     */
    fun showCommentWarmInfo(num: Int) {
        if (pageType == 0 && num > 0 && !isWarmBoxShown) {
            if (view?.findViewById<LinearLayout?>(R.id.llRecommendTipsLayout) != null) {
                view?.findViewById<LinearLayout?>(R.id.llRecommendTipsLayout)?.setVisibility(View.VISIBLE)
                view?.findViewById<ImageView?>(R.id.ivRecommendCloseTips)?.setOnClickListener(TipsHideClick(this))
            }

            if (view?.findViewById<TextView?>(R.id.tvRecommendTips) != null) {
                val content = "您有" + num + "个约见已完成，对她的印象怎么样呢？ "
                view?.findViewById<TextView?>(R.id.tvRecommendTips)!!.setText(content)
                view?.findViewById<TextView?>(R.id.tvRecommendTips)!!.setOnClickListener(VipChangeEventClick)
            }
        } else {
            view?.findViewById<LinearLayout?>(R.id.llRecommendTipsLayout)?.setVisibility(View.GONE)
        }
    }

    private fun initData() {
        val user: User = VipCache.getAgent()
        val uid = user.uid
        // 此处需要确保用户已登陆
        if (Util.getLong(uid) > 0 && user.isVip == 1) {
            getDataInfo(true, false)
        }
        pagerAdapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onEventMainThread(event: EventBusEntity) {
        super<BaseFragment>.onEventMainThread(event)

        // Each branch checks pageType, so one event posted to every page changes only the pages it
        // concerns.
        when (event.id) {
            R.id.eventbus_update_list_evaluation_level -> {
                // Copies the two rating fields onto the first member with the same cust_id and
                // stops there; members must be non-null on pages 0 and 5.
                if (pageType == 0 || pageType == 5) {
                    val member = event.data as Member
                    var i = 0
                    val size = members!!.size
                    while (i < size) {
                        if (members!!.get(i).cust_id == member.cust_id) {
                            members!!.get(i).rate_cjjl_total_level = member.rate_cjjl_total_level
                            members!!.get(i).rate_hongniang_satisfy_total_level = member.rate_hongniang_satisfy_total_level
                            pagerAdapter!!.notifyDataSetChanged()
                            break
                        }
                        ++i

                    }
                }
            }
            R.id.eventbus_set_yuejian_refresh_mainlist -> {
                if ((pageType == 3 || pageType == 0) && event.data != null) {
                    val userId = event.data.toString()
                    if (!Util.isBlankString(userId) && members != null && members!!.size > 0) {
                        var i = 0
                        while (i < members!!.size) {
                            val member = members!!.get(i)
                            // Page 3 removes every member with this cus_usid, and page 0 marks
                            // them with service_state 5. For [A, B, A] on page 3: A is removed at
                            // i=0, then B at i=0 is kept and i becomes 1, then A at i=1 is
                            // removed, which leaves [B].
                            if (member.cus_usid == userId) {
                                if (pageType == 3) {
                                    members!!.remove(member)
                                    // the next member has moved to index i
                                    continue
                                } else if (pageType == 0) {
                                    members!!.get(i).service_state = 5
                                }
                            }
                            ++i
                        }
                        // Switching to the empty adapter with the "noData" tag lets finishListLoad
                        // reattach the pager adapter when data returns.
                        if (members!!.size <= 0) {
                            view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.getRefreshableView()?.setTag("noData")
                            view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.getRefreshableView()?.setAdapter(emptyAdapter)
                            emptyAdapter!!.notifyDataSetChanged()
                        }

                        pagerAdapter?.notifyDataSetChanged()

                        // Tells the main box that this page's data changed, passing pageType as
                        // the event data.
                        var event = EventBusEntity(R.id.eventbus_mainbox_detail_vpdata, pageType)
                        VipEventManager.getInstance().postEvent(event)
                    }
                }
            }

            R.id.eventbus_list_del_weit_comment_item -> {
                // Page 4 removes every member whose rvr_id matches, using the same index-holding
                // loop as above.
                if (pageType == 4 && event.data != null) {
                    val id = event.data.toString()
                    if (!Util.isBlankString(id) && members != null && members!!.size > 0) {
                        var i = 0
                        while (i < members!!.size) {
                            val member = members!!.get(i)
                            if (member.rvr_id == id) {
                                members!!.remove(member)
                                // the next member has moved to index i
                                continue
                            }
                            ++i
                        }
                        if (members!!.size <= 0) {
                            view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.getRefreshableView()?.setTag("noData")
                            view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.getRefreshableView()?.setAdapter(emptyAdapter)
                            emptyAdapter!!.notifyDataSetChanged()
                        }
                        pagerAdapter?.notifyDataSetChanged()

                        val event = EventBusEntity(R.id.eventbus_mainbox_detail_vpdata, pageType)
                        VipEventManager.getInstance().postEvent(event)
                    }
                }
            }

            R.id.eventbus_mainbox_vp_refresh -> {
                // event.data must be an Int holding a page type; only the matching page reloads
                // from page 1.
                if (event.data as Int == pageType) {
                    initData()
                }
            }

            R.id.eventbus_mainbox_vp_load -> {
                if (event.data as Int == pageType) {
                    getDataInfo(false, false)
                }
            }

            R.id.eventbus_mainbox_vp_setSelect ->
                if (event.data is RecommendEventBusEntity) {
                    val entity: RecommendEventBusEntity = event.data as RecommendEventBusEntity
                    // Scrolls only when the position lies inside the current members list.
                    if (entity.type == pageType && members != null && entity.position < members!!.size) {
                        view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.getRefreshableView()?.setSelection(entity.position)
                    }
                }

            R.id.eventbus_mainbox_vp_change_comment -> if (pageType == 5) {
                getDataInfo(true, false)
            }

            else -> {}
        }
    }


    /**
     * isRefresh restarts at page 1 and clears the list on response; otherwise the new page is
     * appended. isSHowLoading only controls the spinner.
     */
    fun getDataInfo(isRefresh: Boolean, isSHowLoading: Boolean) {
        if (isRefresh) {
            pageIndex = 1
        }
        if (isSHowLoading) {
            showLoading()
        }
        CjjlRecommendRequest(object : BaseVipRequest.BaseDataBack<List<Member>>() {
            override fun onResponse(entity: BaseEntity<List<Member>>?) {
                // The clear runs before the null check, so a refresh that returns a null entity
                // leaves the list empty.
                if (isRefresh && members != null) {
                    members!!.clear()
                }
                if (entity != null) {
                    val data: List<Member>? = entity.data
                    if (members == null) {
                        members = ArrayList<Member>()
                    }
                    if (data != null) {
                        val current = DateUtil.getCurrent()
                        for (member in data) {
                            // A remaining_time that is non-empty and not "null" or "0" is turned
                            // into a deadline by adding DateUtil.getCurrent(). For example, "3600"
                            // becomes current + 3600 as a string; parsing it with toLong requires
                            // digits.
                            if (!TextUtils.isEmpty(member.remaining_time) && !"null".equals(member.remaining_time, ignoreCase = true) && !"0".equals(member.remaining_time, ignoreCase = true)) {
                                member.remaining_time = (member.remaining_time.toLong() + current).toString() + ""
                            }
                            // Relies on Member equality: an older copy already in the list is
                            // removed, so the fresh copy appears once, at the end, after addAll.
                            if (members!!.contains(member)) {
                                members!!.remove(member)
                            }
                        }
                        members!!.addAll(data)
                        // A page of fewer than 10 members is treated as the last one, so
                        // scroll-load turns off.
                        view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.setScrollLoadEnabled(data.size >= 10)
                    }
                }

                finishListLoad(isRefresh)

                val event = EventBusEntity(R.id.eventbus_mainbox_detail_vpdata, pageType)
                VipEventManager.getInstance().postEvent(event)

                // Raised after every response, including one with a null entity, but not on error,
                // so a retry asks for the same page.
                pageIndex++
                dismissLoading()
            }

            // Ends both pull states and turns scroll-load off. The empty-result toast appears only
            // when nothing at all is shown.
            override fun onError(entity: BaseEntity<List<Member>>) {
                if (null != view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)) {
                    view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.onPullDownRefreshComplete()
                    view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.onPullUpRefreshComplete()
                    if (isRefresh) {
                        view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.setLastUpdatedLabel(DateUtil.getStringDate())
                    }
                    view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.setScrollLoadEnabled(false)
                    view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.setPullRefreshEnabled(true)
                }
                dismissLoading()
                if (members == null || members!!.size <= 0) {
                    ToastUtil.showToast("没有获取到相关内容！")
                }
            }
        }, false, RecommendFragment::class.java.simpleName).execute(pageType + 1, pageIndex)
    }

    /**
     * Ends the pull state that started the load, then chooses the adapter.
     */
    private fun finishListLoad(isRefresh: Boolean) {
        if (isRefresh) {
            view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.setLastUpdatedLabel(DateUtil.getStringDate())
            view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.onPullDownRefreshComplete()
        } else {
            view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.onPullUpRefreshComplete()
        }
        if (members != null && members!!.size > 0) {
            // A null or "noData" tag means the empty adapter is attached, so the pager adapter is
            // set and the tag becomes "haveData". A "haveData" tag means the pager adapter is
            // already in place and only needs notifying below.
            if (view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.getRefreshableView()?.getTag() == null || "noData" == view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.getRefreshableView()?.getTag().toString()) {
                view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.getRefreshableView()?.setTag("haveData")
                view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.getRefreshableView()?.adapter = pagerAdapter
            }
        } else {
            view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.getRefreshableView()?.setTag("noData")
            view?.findViewById<PullToRefreshListView?>(R.id.lvRecommend)?.getRefreshableView()?.adapter = emptyAdapter
        }
        // Requires initViews to have created pagerAdapter before any response arrives.
        pagerAdapter!!.notifyDataSetChanged()

    }
}
