/*
 * Shows two switchable recommendation lists, one for gentlemen and one for ladies, plus a hotline
 * call button and an apply-service button. initViews wires the click handlers, binds two
 * CjjlAdapter instances to the fragment-owned boyList and girlList, and picks the starting tab
 * from the cached agent's sex. Lists are fetched whenever the fragment becomes visible to the
 * user, or when a tab is tapped while its list is empty. loadRecommendList fills both lists from
 * one response and refreshes both adapters.
 */
package com.evsanix.viponetoone.ui.fragment.recommend

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.LadyAnGentlemanEntity
import com.evsanix.viponetoone.bean.RecommendListEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.ServiceServiceRequest
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity
import com.evsanix.viponetoone.ui.adpater.CjjlAdapter
import com.evsanix.viponetoone.ui.base.BaseFragment
import com.evsanix.viponetoone.util.GeneralMethod
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.WorkLog.OperationLog
import kotlinx.android.synthetic.main.fragment_recommend_not_apply.*

class RecommendNotApplyFragment : BaseFragment(), View.OnClickListener {

    // Created in initViews and dereferenced with !! in loadRecommendList's callback.
    private var boyAdapter: CjjlAdapter? = null
    private var girlAdapter: CjjlAdapter? = null
    // Passed to the adapters in initViews and never reassigned, so new data is cleared and added
    // in place before notifyDataSetChanged.
    private val boyList = ArrayList<LadyAnGentlemanEntity>()
    private val girlList = ArrayList<LadyAnGentlemanEntity>()

    override fun createView(): View {
        return  mInflater?.inflate(R.layout.fragment_recommend_not_apply, null)!!
    }

    override fun initViews() {
        iBtnRecommendNotApplyCall
                .setOnClickListener { callHotLine() }
        btnRecommendNotApplyApplyService
                .setOnClickListener { applyService() }
        btnRecommendNotApplyGentleman!!
                .setOnClickListener(this)
        btnRecommendNotApplyLady!!
                .setOnClickListener(this)
        boyAdapter = CjjlAdapter(boyList, activity, 1)
        lvRecommendNotApplyGentleman!!
                .adapter = boyAdapter
        girlAdapter = CjjlAdapter(girlList, activity, 2)
        lvRecommendNotApplyLady!!
                .adapter = girlAdapter
        tvRecommendNotApplyJyID!!
                .text = getString(R.string.format_jiayuanid, VipCache.getAgent().jid)
        // Uses the agent's sex as the tab type: 2 opens the gentleman list, and any other value,
        // such as 1, opens the lady list.
        showGenderTab(VipCache.getAgent().sex)
    }

    fun applyService(){
        // An inBlackList of 1 only shows a waiting toast; any other value logs the click and opens
        // AppServiceActivity.
        if(VipCache.getAgent().inBlackList == 1){
            ToastUtil.showToast("您已申请服务，请耐心等待。")
            return
        }
        OperationLog.onClick("申请服务")
        startActivity(Intent(activity, AppServiceActivity::class.java))
    }

    fun callHotLine(){
        OperationLog.onClick("拨打红娘热线")
        // The number is read from the cached agent on every tap and used both in the prompt text
        // and as the number to dial.
        val hotLine = VipCache.getAgent().phoness.phone
        GeneralMethod.call(activity, "拨打电话了解服务详情\n$hotLine", hotLine)
    }

    // Fetches again each time the fragment becomes visible, so repeated visits repeat the request
    // even when the lists are already filled.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            loadRecommendList()
        }
    }


    /**
     * 2-显示男士列表，其他-显示女士列表
     */
    private fun showGenderTab(type: Int){
        when(type){
            // Case 1 and the else branch set the same state. The selected tab's button gets
            // boy_girl2 and shows its underline and list, while the other button gets boy_girl and
            // its underline and list are hidden.
            1->{
                btnRecommendNotApplyLady!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.boy_girl2))
                btnRecommendNotApplyGentleman!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.boy_girl))
                vRecommendNotApplyLadyLine!!.visibility = View.VISIBLE
                vRecommendNotApplyGentlemanLine!!.visibility = View.GONE
                lvRecommendNotApplyGentleman!!.visibility = View.GONE
                lvRecommendNotApplyLady!!.visibility = View.VISIBLE
            }
            2->{
                btnRecommendNotApplyGentleman!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.boy_girl2))
                btnRecommendNotApplyLady!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.boy_girl))
                vRecommendNotApplyLadyLine!!.visibility = View.GONE
                vRecommendNotApplyGentlemanLine!!.visibility = View.VISIBLE
                lvRecommendNotApplyGentleman!!.visibility = View.VISIBLE
                lvRecommendNotApplyLady!!.visibility = View.GONE
            }
            else->{

                btnRecommendNotApplyLady!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.boy_girl2))
                btnRecommendNotApplyGentleman!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.boy_girl))
                vRecommendNotApplyLadyLine!!.visibility = View.VISIBLE
                vRecommendNotApplyGentlemanLine!!.visibility = View.GONE
                lvRecommendNotApplyGentleman!!.visibility = View.GONE
                lvRecommendNotApplyLady!!.visibility = View.VISIBLE
            }
        }
    }

    // A tap loads only when that tab's list is empty, but one load fills both lists. After the
    // gentleman tab loads, tapping the lady tab finds girlList filled and sends no request, unless
    // the response had no female list.
    override fun onClick(v: View) {
        when(v.id){
            R.id.btnRecommendNotApplyGentleman->{
                showGenderTab(2)
                if(boyList.size<=0)loadRecommendList()
            }
            R.id.btnRecommendNotApplyLady->{
                showGenderTab(1)
                if(girlList.size<=0)loadRecommendList()
            }
        }
    }

    private fun loadRecommendList(){
        ServiceServiceRequest(object : BaseVipRequest.BaseDataBack<RecommendListEntity>() {
            override fun onResponse(entity: BaseEntity<RecommendListEntity>?) {
                // Each list is replaced only when the response carries it. A null entity or
                // missing list keeps the old contents, yet both adapters are still notified. For
                // example, a response with only male data replaces boyList and leaves girlList as
                // it was.
                entity?.data?.recommendList?.male?.let {
                    boyList.clear()
                    boyList.addAll(it)
                }
                entity?.data?.recommendList?.female?.let {
                    girlList.clear()
                    girlList.addAll(it)
                }
                boyAdapter!!.notifyDataSetChanged()
                girlAdapter!!.notifyDataSetChanged()
            }
        }, true, RecommendNotApplyFragment::class.java.simpleName).execute()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Fixed page name returned to BaseFragment.
    override fun pageName(): String {
        return "服务申请"
    }

}
