/*
 * Shows recommended members as swipeable detail pages, starting at the page given by the launching
 * intent. The list comes from the intent's "service_list" when that holds members, and otherwise
 * from VipCache for the intent's type. Each page that becomes visible is marked read through
 * isRead, which also reports it to the server. Page changes are posted on VipEventManager so other
 * screens can follow the selection and load more. A later vpdata event closes the screen when the
 * list is gone or empty, and otherwise redraws the pages.
 */
package com.evsanix.viponetoone.ui.activity.recommend

import android.os.Bundle
import android.support.v4.view.ViewPager
import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.Member
import com.evsanix.viponetoone.bean.eventbus.RecommendEventBusEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.network.request.SetReadVisitRequest
import com.evsanix.viponetoone.ui.adpater.RecommendDetailFragmentPageAdapter
import com.evsanix.viponetoone.ui.base.BaseActivity
import com.evsanix.viponetoone.util.statistics.CountUtil
import kotlinx.android.synthetic.main.activity_recommend_detail.*

class RecommendDetailActivity : BaseActivity() {
    // Starts empty, so a "service_list" extra that is present but empty leaves no pages instead of
    // falling back to the cache.
    private var members: ArrayList<Member>? = ArrayList()
    private var type = 0
    private var adapter: RecommendDetailFragmentPageAdapter? = null
    private var position = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_detail)
        position = intent.getIntExtra("position", 0)
        type = intent.getIntExtra("type", 0)
        if(intent.hasExtra("service_list")){
            val serviceList = intent.getParcelableArrayListExtra<Member>("service_list")
            if(serviceList !=null && serviceList.size>0){
                members = serviceList
            }
        }else{
            members = VipCache.getRecommList(type)
        }
        // The page listener is only added further down, so the opening page has to be marked read
        // here.
        isRead(position)
        val showBtn = intent.getBooleanExtra("show_button", false)
        adapter = RecommendDetailFragmentPageAdapter(supportFragmentManager, members, showBtn)
        vpRecommendDetail?.offscreenPageLimit = 1
        vpRecommendDetail?.adapter = adapter
        // An out-of-range position is ignored, and the pager stays on its first page.
        if (position >= 0 && members != null && position < members?.size!!) {
            vpRecommendDetail?.currentItem = position
        }
        vpRecommendDetail?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(pos: Int) {
                position = pos
                isRead(position)
                VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_mainbox_vp_setSelect, RecommendEventBusEntity(position, type)))
                //判断是否是刷新
                if (position == adapter?.count!! - 3) {
                    VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_mainbox_vp_load, type))
                }
                // Counts each selected page under a code chosen by type. Types outside 0..2 are
                // not counted.
                when (type) {
                    0 -> CountUtil.add(mContext, "adp")
                    1 -> CountUtil.add(mContext, "edp")
                    2 -> CountUtil.add(mContext, "wdp")
                }
            }
        })
    }

    override fun onResume() {
        // Counts again on every return to the screen, using the same codes as page selection.
        when (type) {
            0 -> CountUtil.add(this, "adp")
            1 -> CountUtil.add(this, "edp")
            2 -> CountUtil.add(this, "wdp")
        }

        super.onResume()
    }

    override fun onEventMainThread(eventBus: EventBusEntity) {
        super.onEventMainThread(eventBus)
        when (eventBus.id) {
            // When this event arrives, closes the screen if no members remain, and otherwise has
            // the adapter rebuild its pages.
            R.id.eventbus_mainbox_detail_vpdata -> {
                if (members == null) {
                    finish()
                } else {
                    if (members!!.size <= 0) {
                        finish()
                    }
                }
                adapter?.notifyDataSetChanged()

            }
        }
    }

    override fun pageName(): String {
        return "红娘详情页列表"
    }


    /**
     * 设置否已读
     */
    fun isRead(position: Int) {
        // Only types 0 to 5 report reads. is_read is set locally before the request is sent, so a
        // member in this list is reported at most once, even if the request fails.
        if (type in 0..5) {
            if (members != null && members?.size!! > 0 && members?.size!! > position) {
                if (members!!.get(position).is_read == 0) {
                    members!!.get(position).is_read = 1
                    val param = HashMap<String, String>(3)
                    param["ar_id"] = members!![position].ar_id
                    param["service_state"] = members!!.get(position).service_state.toString() + ""
                    val request = SetReadVisitRequest(false, RecommendDetailActivity::class.java.simpleName)
                    request.execute(param)
                }
            }
        }
    }

    // Finishes directly instead of calling the base implementation.
    override fun onBackPressed() {
        finish()
    }
}
