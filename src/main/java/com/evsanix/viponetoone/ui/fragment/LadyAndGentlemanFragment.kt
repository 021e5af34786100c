/*
 * Shows a paged, pull-to-refresh list of LadyAnGentlemanEntity items that GetCjjlListRequest
 * fetches for one sex and one city. getInstance stores sex and cityId both on fields and in the
 * arguments bundle, and onCreate reads them back, so a recreated fragment keeps them. createView
 * marks the view as inflated. initViews then binds the adapter to the shared entities list and
 * starts the first load. getDataList pages through the results, appending them to that list and
 * switching between the list and a no-data message.
 */
package com.evsanix.viponetoone.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView

import com.evsanix.agent.j_libs.log.J_Log
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.LadyAnGentlemanEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.GetCjjlListRequest
import com.evsanix.viponetoone.ui.adpater.CjjlAdapter
import com.evsanix.viponetoone.ui.base.BaseFragment
import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshBase
import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshListView
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLog.OperationLog

/** 才俊佳丽主界面.
 */
class LadyAndGentlemanFragment : BaseFragment() {

    /**
     * Guards getDataList, which does nothing until createView has run.
     */
    private var viewInflated = false

    /**
     * Page number starting at 1; it is reset to 1 on a refresh and advanced by one on each
     * load-more, before the request is sent.
     */
    private var page = 1
    private var sex = 1 //1.gentleman 2.lady
    private var cityId = "11"
    private var adapter: CjjlAdapter? = null
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is then
     * notified, so it must not be replaced with a new list.
     */
    private val entities: ArrayList<LadyAnGentlemanEntity> = ArrayList()


    /**
     * Null is ignored; otherwise the field is updated and, when an arguments bundle already
     * exists, the value is mirrored into it. Returns this for chaining and does not reload the
     * list.
     */
    fun setCityId(cityId: String?): LadyAndGentlemanFragment {
        if (cityId != null) {
            this.cityId = cityId
            arguments?.putString("cityId", cityId)
        }
        return this
    }

    override fun initViews() {
        adapter = CjjlAdapter(entities, activity, sex)
        ((view?.findViewById<PullToRefreshListView>(R.id.lvLadyAndGentleman))?.refreshableView)?.adapter = adapter
        // Pull-up loading is off, so more pages load by scrolling to the end; a pull-down turns
        // scroll loading back on after an empty page has turned it off.
        view?.findViewById<PullToRefreshListView>(R.id.lvLadyAndGentleman)?.setPullLoadEnabled(false)
        view?.findViewById<PullToRefreshListView>(R.id.lvLadyAndGentleman)?.setScrollLoadEnabled(true)
        view?.findViewById<PullToRefreshListView>(R.id.lvLadyAndGentleman)?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
                OperationLog.onClick("下拉列表刷新")
                view?.findViewById<PullToRefreshListView>(R.id.lvLadyAndGentleman)?.setScrollLoadEnabled(true)
                getDataList(true)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
                OperationLog.onClick("上拉列表加载更多")
                getDataList(false)
            }

        })
        getDataList(true)
    }

    override fun pageName(): String {
        return if (sex == 1) "才俊" else "佳丽"
    }

    override fun createView(): View {
        viewInflated = true
        return mInflater?.inflate(R.layout.fragment_lady_and_gentleman, null)!!
    }


    fun getDataList(isRefresh: Boolean) {
        if (!viewInflated) {
            return
        }
        // This local string shadows the sex field, which is why the response callback uses a
        // qualified this to reach the integer field.
        val sex = "" + sex.toString()
        var cityId = "11"
        // Example: after pages 1 to 3 have loaded, a scroll load requests page 4, while a
        // pull-down requests page 1 again and clears the list when the reply arrives.
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        // The city sent is "11" when cityId is "1101" or blank and the stored cityId otherwise;
        // for example, "1101" is sent as "11".
        if ("1101" == this.cityId) {
            cityId = "11"
        } else {
            if (!Util.isBlankString(this.cityId)) {
                cityId = this.cityId
            }
        }
        GetCjjlListRequest(object : BaseVipRequest.BaseDataBack<List<LadyAnGentlemanEntity>>() {
            /**
             * 请求成功的回调.
             *
             * @param entity 请求的返回结果.
             */
            override fun onResponse(entity: BaseEntity<List<LadyAnGentlemanEntity>>?) {
                // Any exception thrown while updating the list or views is logged and otherwise
                // ignored.
                try {
                    if (isRefresh) {
                        entities.clear()
                    }
                    val pageEntities: List<LadyAnGentlemanEntity>? = entity?.data
                    // A missing or empty page turns scroll loading off, while a non-empty page is
                    // appended and keeps scroll loading on.
                    if (pageEntities == null || pageEntities.isEmpty()) {
                        (view?.findViewById<PullToRefreshListView>(R.id.lvLadyAndGentleman))?.setScrollLoadEnabled(false)
                    } else {
                        entities.addAll(pageEntities)
                        (view?.findViewById<PullToRefreshListView>(R.id.lvLadyAndGentleman))?.setScrollLoadEnabled(true)
                    }

                    // Visibility depends on the whole accumulated list, not just this page, so an
                    // empty later page keeps the already loaded items showing.
                    if (entities.size > 0) {
                        (view?.findViewById<PullToRefreshListView>(R.id.lvLadyAndGentleman))?.visibility = View.VISIBLE
                        (view?.findViewById<TextView>(R.id.tvLadyAndGentlemanNoData))?.visibility = View.GONE

                    } else {
                        (view?.findViewById<PullToRefreshListView>(R.id.lvLadyAndGentleman))?.visibility = View.GONE
                        (view?.findViewById<TextView>(R.id.tvLadyAndGentlemanNoData))?.visibility = View.VISIBLE
                        if (this@LadyAndGentlemanFragment.sex == 1) {
                            (view?.findViewById<TextView>(R.id.tvLadyAndGentlemanNoData))?.setText("您选择的城市暂无才俊,请重新选择城市")
                        } else {
                            (view?.findViewById<TextView>(R.id.tvLadyAndGentlemanNoData))?.setText("您选择的城市暂无佳丽,请重新选择城市")
                        }
                    }
                    adapter?.notifyDataSetChanged()
                    // Both refresh indicators are finished, whichever kind of load started this
                    // request.
                    view?.findViewById<PullToRefreshListView>(R.id.lvLadyAndGentleman)?.onPullDownRefreshComplete()
                    view?.findViewById<PullToRefreshListView>(R.id.lvLadyAndGentleman)?.onPullUpRefreshComplete()
                } catch (e: Exception) {
                    J_Log.e(e)
                }
            }
        }, true, LadyAndGentlemanFragment::class.java.simpleName)
            .execute(sex, cityId, page, "10")
    }


    companion object {
        /**
         * sex and cityId are set on the fields and also stored in arguments.
         */
        fun getInstance(sex: Int, cityId: String): LadyAndGentlemanFragment {
            val ladyAndGentlemanFragment = LadyAndGentlemanFragment()
            ladyAndGentlemanFragment.sex = sex
            ladyAndGentlemanFragment.cityId = cityId
            val args = Bundle()
            args.putInt("sex", sex)
            args.putString("cityId", cityId)
            ladyAndGentlemanFragment.arguments = args
            return ladyAndGentlemanFragment
        }
    }

    /**
     * Restores sex and cityId from the arguments, keeping the current field values when a key is
     * absent, so a fragment recreated by the system without getInstance still gets them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            sex = it.getInt("sex", sex)
            cityId = it.getString("cityId") ?: cityId
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
