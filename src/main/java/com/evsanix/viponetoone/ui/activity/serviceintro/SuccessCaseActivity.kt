/*
 * Shows a paged list of success cases in a pull-to-refresh list. initViews binds the adapter to
 * the shared successCases list, registers the pull listeners and loads page 1.
 * getServiceDetailData sets pageIndex and runs SuccCaseRequest. Its callback replaces or extends
 * the list, refreshes the adapter and ends both loading indicators.
 */
package com.evsanix.viponetoone.ui.activity.serviceintro

import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.SuccessCase
import com.evsanix.viponetoone.bean.SuccessCaseEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.SuccCaseRequest
import com.evsanix.viponetoone.ui.adpater.SuccessCaseAdapter
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshBase
import com.evsanix.viponetoone.util.WorkLog.OperationLog
import kotlinx.android.synthetic.main.activity_success_case.*

class SuccessCaseActivity : CommonTitleActivity() {
    // Page number passed to execute: set to 1 on refresh and raised before each load-more, so two
    // scroll loads after a refresh request page 3.
    private var pageIndex = 1
    private var adapter: SuccessCaseAdapter? = null
    // The adapter holds this same instance, which is changed in place and then announced with
    // notifyDataSetChanged, so it must not be reassigned.
    private val successCases = ArrayList<SuccessCase>()

    public override fun handleTitleViews() {
        titleLeftImgButton.visibility = View.VISIBLE
        titleCenter.text = "成功案例"
    }

    public override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_success_case, null)
    }

    public override fun initViews() {
        adapter = SuccessCaseAdapter(this, successCases)
        lvSuccessCase?.refreshableView?.adapter = adapter
        // New pages arrive by scrolling to the end, not by a pull-up gesture.
        lvSuccessCase?.setPullLoadEnabled(false)
        lvSuccessCase?.setScrollLoadEnabled(true)
        lvSuccessCase?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
                OperationLog.onClick(this@SuccessCaseActivity, "下拉列表刷新")
                // A pull-down turns scroll loading back on after an empty page has switched it
                // off.
                lvSuccessCase?.setScrollLoadEnabled(true)
                getServiceDetailData(true)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
                OperationLog.onClick(this@SuccessCaseActivity, "上拉列表加载更多")
                getServiceDetailData(false)
            }
        })
        lvSuccessCase?.refreshableView?.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ -> }
        getServiceDetailData(true)
    }

    fun getServiceDetailData(isRefresh: Boolean) {
        if (isRefresh) {
            pageIndex = 1
        } else {
            pageIndex++
        }
        SuccCaseRequest(object : BaseVipRequest.BaseDataBack<SuccessCaseEntity>() {
            override fun onResponse(entity: BaseEntity<SuccessCaseEntity>?) {
                // With a null entity the list is left as it is and only the indicators are
                // stopped.
                if (entity == null) {
                    lvSuccessCase?.onPullDownRefreshComplete()
                    lvSuccessCase?.onPullUpRefreshComplete()
                    return
                }
                val successCase: List<SuccessCase>? = entity.data?.successCase
                if (isRefresh) {
                    // The old items are cleared only once the new page has arrived, so they stay
                    // visible while a refresh is loading.
                    successCases.clear()
                } else {
                    if (successCase == null || successCase.isEmpty()) {
                        // A null or empty load-more page stops further scroll loads until the next
                        // pull-down.
                        lvSuccessCase?.setScrollLoadEnabled(false)
                    }
                }


                successCase?.let { it ->
                    successCases.addAll(it)
                }
                this@SuccessCaseActivity.adapter?.notifyDataSetChanged()
                // Both indicators are closed whichever direction started the request.
                lvSuccessCase?.onPullDownRefreshComplete()
                lvSuccessCase?.onPullUpRefreshComplete()
            }
        }, true, SuccessCaseActivity::class.java.getSimpleName()).execute(pageIndex)
    }

    override fun pageName(): String {
        return "成功案例"
    }
}
