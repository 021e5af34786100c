/*
 * Shows the service-application page: a status area, a tappable hotline, and two tabs that each
 * show a list of recommended men or women. initViews wires the clicks, picks the status layout
 * from the cached agent, binds the two lists to their adapters and selects a tab from the agent's
 * sex. getListInfo fills both lists from one request and refreshes both adapters. It is called
 * when the page becomes visible or a tab is tapped while a list is empty. The fetch callback
 * dereferences both adapters, so initViews must have created them before any response arrives.
 */
package com.evsanix.viponetoone.ui.fragment.recommend

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.LadyAnGentlemanEntity
import com.evsanix.viponetoone.bean.RecommendListEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.ServiceServiceRequest
import com.evsanix.viponetoone.ui.adpater.CjjlAdapter
import com.evsanix.viponetoone.ui.base.BaseFragment
import com.evsanix.viponetoone.util.GeneralMethod
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLog.OperationLog
import kotlinx.android.synthetic.main.fragment_recommend_apply.*

class RecommendApplyFragment : BaseFragment(), View.OnClickListener {

    // These exact instances are passed to the adapters, so they are only ever cleared and
    // refilled, never replaced.
    private val maleList = ArrayList<LadyAnGentlemanEntity>()
    private val femaleList = ArrayList<LadyAnGentlemanEntity>()

    // Null until initViews runs; the fetch callback assumes both are set.
    private var boyAdapter: CjjlAdapter? = null
    private var girlAdapter: CjjlAdapter? = null

    override fun createView(): View {
        // Inflated with a null root; `!!` throws at once if the base class has not provided
        // mInflater.
        return mInflater?.inflate(R.layout.fragment_recommend_apply, null)!!
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Refetches whenever either list is empty, even if the other is full. For example, with 3
        // men and 0 women it fetches again, and a server that keeps returning no women causes a
        // new request on every visibility change.
        if (isVisibleToUser && (maleList.size <= 0 || femaleList.size <= 0)) {
            getListInfo()
        }
    }

    fun callHotLine() {
        // Logs the tap before dialing the agent's phone behind a confirmation prompt.
        OperationLog.onClick("拨打红娘热线")
        val phone = VipCache.getAgent().phoness.phone
        GeneralMethod.call(activity, "拨打电话加快服务申请进度\n" + phone, phone)
    }

    override fun initViews() {
        btnRecommendApplyGentleman!!.setOnClickListener(this)
        btnRecommendApplyLady!!.setOnClickListener(this)
        iBtnRecommendApplyCall.setOnClickListener { callHotLine() }
        tvRecommendApplyHotLine.setOnClickListener { callHotLine() }

        tvRecommendApplyJyID!!.text = getString(R.string.format_jiayuanid, VipCache.getAgent().jid)
        // The layout's default hotline text stays unless the agent has a non-blank phone.
        if (VipCache.getAgent().phoness != null && !Util.isBlankString(VipCache.getAgent().phoness.phone)) {
            tvRecommendApplyHotLine!!.text = VipCache.getAgent().phoness.phone
        }

        // Only the value 3 takes the completed layout; any other value shows the hotline row and
        // the application icon.
        if (VipCache.getAgent().isVip == 3) {
            llRecommendApplyHotLine!!.visibility = View.GONE
            ivRecommendApplyIcon!!.setImageResource(R.drawable.icon_service_complete)
            tvRecommendApplyServiceStatus!!.text = "服务状态:服务已完成"
            val spannableString = SpannableStringBuilder()
            spannableString.append("尊敬的用户，您的服务合同已履行完毕，感谢您的支持与厚爱。如果您想继续享受晨光一对一的红娘服务可致电 ")
            val hotlineSpan = SpannableString(GeneralMethod.getHotline())
            // The span covers the whole hotline substring, from 0 to its length.
            // EXCLUSIVE_EXCLUSIVE keeps the trailing text appended next outside the clickable
            // range.
            hotlineSpan.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    GeneralMethod.call(mActivity, "是否拨打电话？", GeneralMethod.getHotline())
                }

                // Removes the default link underline and applies a fixed blue, so only the number
                // looks like a link.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = Color.parseColor("#4189FF")
                }
            }, 0, hotlineSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.append(hotlineSpan).append(" 进行咨询。")

            tvRecommendApplyTips!!.text = spannableString
            // Without LinkMovementMethod the TextView never sends taps to the ClickableSpan.
            tvRecommendApplyTips!!.movementMethod = LinkMovementMethod.getInstance()
        } else {
            llRecommendApplyHotLine!!.visibility = View.VISIBLE
            ivRecommendApplyIcon!!.setImageResource(R.drawable.shenqingti)
        }

        // The last constructor argument is 2 for the women list and 1 for the men list.
        girlAdapter = CjjlAdapter(femaleList, activity, 2)
        lvRecommendApplyLady!!.adapter = girlAdapter
        boyAdapter = CjjlAdapter(maleList, activity, 1)
        lvRecommendApplyGentleman!!.adapter = boyAdapter

        setTabSelected(VipCache.getAgent().sex)
    }

    // 1 selects the women tab and 2 the men tab; any other value falls back to the women tab. The
    // selected button gets boy_girl2, its underline and its list, while the other side is colored
    // boy_girl and hidden.
    private fun setTabSelected(tab: Int) {
        when (tab) {
            1 -> {
                btnRecommendApplyLady!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.boy_girl2))
                btnRecommendApplyGentleman!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.boy_girl))

                vRecommendApplyLadyLine!!.visibility = View.VISIBLE
                vRecommendApplyGentlemanLine!!.visibility = View.GONE

                lvRecommendApplyGentleman!!.visibility = View.GONE
                lvRecommendApplyLady!!.visibility = View.VISIBLE
            }

            2 -> {
                btnRecommendApplyGentleman!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.boy_girl2))
                btnRecommendApplyLady!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.boy_girl))

                vRecommendApplyLadyLine!!.visibility = View.GONE
                vRecommendApplyGentlemanLine!!.visibility = View.VISIBLE

                lvRecommendApplyGentleman!!.visibility = View.VISIBLE
                lvRecommendApplyLady!!.visibility = View.GONE
            }

            else -> {
                btnRecommendApplyLady!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.boy_girl2))
                btnRecommendApplyGentleman!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.boy_girl))

                vRecommendApplyLadyLine!!.visibility = View.VISIBLE
                vRecommendApplyGentlemanLine!!.visibility = View.GONE

                lvRecommendApplyGentleman!!.visibility = View.GONE
                lvRecommendApplyLady!!.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnRecommendApplyGentleman -> {
                setTabSelected(2)
                // Each tab only triggers a fetch when its own list is empty. The fetch still
                // refreshes both lists.
                if (maleList.size <= 0) {
                    getListInfo()
                }
            }

            R.id.btnRecommendApplyLady -> {
                setTabSelected(1)
                if (femaleList.size <= 0) {
                    getListInfo()
                }
            }
        }
    }

    private fun getListInfo() {
        ServiceServiceRequest(object : BaseVipRequest.BaseDataBack<RecommendListEntity>() {
            override fun onResponse(entity: BaseEntity<RecommendListEntity>?) {
                // Each list is replaced only when the response carries that list. A null field
                // leaves the previous contents in place, but both adapters are notified either
                // way.
                entity?.data?.recommendList?.male?.let {
                    maleList.clear()
                    maleList.addAll(it)
                }

                entity?.data?.recommendList?.female?.let {
                    femaleList.clear()
                    femaleList.addAll(it)
                }

                boyAdapter!!.notifyDataSetChanged()
                girlAdapter!!.notifyDataSetChanged()
            }
        }, true, RecommendApplyFragment::class.java.simpleName).execute()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The fixed title this fragment reports as its page name.
    override fun pageName(): String {
        return "服务申请中"
    }
}
