/*
 * Drives the personal-center screen: it inflates the layout, wires eleven clickable views to one
 * click handler, and on every resume repaints agent, matchmaker, hotline and coupon-dot state from
 * VipCache and SharedPreferencesUtil. The same resume also sends a request for the electronic
 * membership card and hands the result to VipCache, which checkToMembership later reads to choose
 * a card screen. Clicks pass through onClick, where each branch logs through OperationLog and
 * several require GeneralMethod.isVipAutoJump to return true before navigating. An EventBus event
 * can hide the coupon red dot between resumes.
 */
package com.evsanix.viponetoone.ui.fragment.my

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.ElecMembercardEntity
import com.evsanix.viponetoone.bean.User
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.GetMyElecMembercardRequest
import com.evsanix.viponetoone.ui.activity.my.ComplaintsMatchmakerActivity
import com.evsanix.viponetoone.ui.activity.my.ContractDetailActivity
import com.evsanix.viponetoone.ui.activity.my.MembershipToBeActivatedActivity
import com.evsanix.viponetoone.ui.activity.my.MyCouponActivity
import com.evsanix.viponetoone.ui.activity.my.MyMembershipCardActivity
import com.evsanix.viponetoone.ui.activity.recommend.MakerDetailActivity
import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterDetailActivity
import com.evsanix.viponetoone.ui.activity.setting.SettingActivity
import com.evsanix.viponetoone.ui.activity.video.VideoDownloadActivity
import com.evsanix.viponetoone.ui.base.BaseFragment
import com.evsanix.viponetoone.util.GeneralMethod
import com.evsanix.viponetoone.util.SharedPreferencesUtil
import com.evsanix.viponetoone.util.StringUtil
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLog.OperationLog
import com.evsanix.viponetoone.util.statistics.CountUtil
import com.evsanix.viponetoone.util.statistics.Statistics

/**
 * Registers itself as the listener for every clickable row, so onClick dispatches purely on the
 * tapped view's id.
 */
class MyFragment : BaseFragment(), View.OnClickListener {

    /**
     * Inflates without attaching to mContainer; the !! throws if mInflater is null, so it must be
     * set before createView runs.
     */
    override fun createView(): View {
        return mInflater?.inflate(
            R.layout.fragment_my, mContainer, false
        )!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Records a statistics event and attaches listeners; lookups use safe calls, so a layout
     * lacking one of these ids silently loses that click instead of crashing.
     */
    override fun initViews() {
        //添加游览更多数据
        Statistics.add(activity, "SETTING_MORE")
        view?.findViewById<RelativeLayout>(R.id.rlMyMakerPhone)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tvMyComplaintMaker)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tvMyContract)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tvMyServiceCenter)?.setOnClickListener(this)
        view?.findViewById<RelativeLayout>(R.id.rlMyHotLine)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tvMySetting)?.setOnClickListener(this)
        view?.findViewById<RelativeLayout>(R.id.tvMyCoupon)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tvMyVideo)?.setOnClickListener(this)
        view?.findViewById<RelativeLayout>(R.id.rlMyMakerInfo)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.tvMyMembershipCardAd)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tvMyMembershipCard)?.setOnClickListener(this)

    }

    /**
     * Resets matchmaker name and phone to defaults first, so values from an earlier resume do not
     * linger when the agent no longer has a matchmaker; the branches below overwrite them only
     * when data exists.
     */
    override fun onFragmentResume() {
        view?.findViewById<TextView>(R.id.tvMyMakerName)?.text = "待安排"
        view?.findViewById<TextView>(R.id.tvMyMakerPhone)?.text = "无"
        view?.findViewById<TextView>(R.id.tvMyHotLine)
            ?.text = GeneralMethod.getHotline()
        // Only an agent whose uid Util.getLong turns into a value above 0 gets the ID and state
        // lines; otherwise those views keep whatever they showed before.
        if (Util.getLong(VipCache.getAgent().uid) > 0) {
            view?.findViewById<TextView>(R.id.tvMyID)
                ?.text = getString(R.string.jid_x, VipCache.getAgent().jid)
            // isVip selects the state label and icon: 1 and 3 show the vip drawable, 0 and 2 show
            // novip, and any other value leaves both untouched. Only state 1 fills in the
            // matchmaker details.
            if (VipCache.getAgent().isVip == 1) {
                view?.findViewById<TextView>(R.id.tvMyServiceState)?.text = "服务状态:服务进行中"
                view?.findViewById<ImageView>(R.id.ivMyVipIcon)?.setBackgroundResource(R.drawable.vip)
                val makerDetail = VipCache.getAgent().matchmaker
                if (makerDetail != null) {
                    val emp_rname: String? = makerDetail.emp_rname
                    val emp_id: String? = makerDetail.emp_id
                    val num = StringUtil.getRes(R.string.MorePager_worknum)
                    view?.findViewById<TextView>(R.id.tvMyMakerName)
                        ?.text = String.format("%s,%s%s", emp_rname, num, emp_id)
                    val phone: String? = makerDetail.emp_tel_phone
                    // A null or empty phone makes the phone row unclickable so onClick cannot dial
                    // the placeholder; a present phone sets it clickable again, undoing an earlier
                    // disable.
                    if (TextUtils.isEmpty(phone)) {
                        view?.findViewById<TextView>(R.id.tvMyMakerPhone)?.text = "无"
                        view?.findViewById<RelativeLayout>(R.id.rlMyMakerPhone)?.isClickable =
                            false
                    } else {
                        view?.findViewById<RelativeLayout>(R.id.rlMyMakerPhone)?.isClickable =
                            true
                        view?.findViewById<TextView>(R.id.tvMyMakerPhone)?.text = phone
                    }
                }
            } else if (VipCache.getAgent().isVip == 2) {
                view?.findViewById<TextView>(R.id.tvMyServiceState)?.text = "服务状态:正在申请中"
                view?.findViewById<ImageView>(R.id.ivMyVipIcon)?.setBackgroundResource(R.drawable.novip)
            } else if (VipCache.getAgent().isVip == 0) {
                view?.findViewById<TextView>(R.id.tvMyServiceState)?.text = "服务状态:未申请"
                view?.findViewById<ImageView>(R.id.ivMyVipIcon)?.setBackgroundResource(R.drawable.novip)
            } else if (VipCache.getAgent().isVip == 3) {
                view?.findViewById<TextView>(R.id.tvMyServiceState)?.text = "服务状态:服务已完成"
                view?.findViewById<ImageView>(R.id.ivMyVipIcon)?.setBackgroundResource(R.drawable.vip)
            }
        }
        //判断是否有生日券的逻辑
        if (SharedPreferencesUtil.isShowBirthDayCoupon() == User.BIRTHDAY_COUPON_SHOW) {
            view?.findViewById<ImageView>(R.id.ivMyRedDot)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<ImageView>(R.id.ivMyRedDot)?.visibility = View.GONE
        }

        //请求电子会员卡数据
        GetMyElecMembercardRequest(object :
            BaseVipRequest.BaseDataBack<ElecMembercardEntity>() {
            override fun onResponse(response: BaseEntity<ElecMembercardEntity>?) {
                VipCache.setElecMembercard(response?.data)
            }
        }, this.javaClass.simpleName).execute()
    }

    /**
     * Each branch logs the tap first; branches that call isVipAutoJump return early when it yields
     * false, so those taps never reach the target screen.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlMyMakerPhone -> {
                OperationLog.onClick("联系红娘按钮")
                if (!GeneralMethod.isVipAutoJump(activity)) {
                    return
                }
                // Reads the number back from the label filled in onFragmentResume, so it dials
                // whatever that label currently shows.
                val tel: String? =
                    view?.findViewById<TextView>(R.id.tvMyMakerPhone)?.text.toString()
                CountUtil.add(activity, "mcsc")
                GeneralMethod.call(activity, "拨打红娘电话联系红娘\n" + tel, tel)
            }

            R.id.tvMyComplaintMaker -> {
                OperationLog.onClick("投诉红娘按钮")
                if (!GeneralMethod.isVipAutoJump(activity)) {
                    return
                }
                startActivity(Intent(activity, ComplaintsMatchmakerActivity::class.java))
            }

            R.id.tvMyServiceCenter -> {
                OperationLog.onClick("我的服务中心")
                if (!GeneralMethod.isVipAutoJump(activity)) {
                    return
                }
                val intent = Intent(activity, ServiceCenterDetailActivity::class.java)
                // Hands the agent's shop_id to the detail screen under the key shop_id.
                intent.putExtra("shop_id", VipCache.getAgent().shop_id)
                startActivity(intent)
            }

            R.id.rlMyHotLine -> {
                OperationLog.onClick("客服电话按钮")
                // 拨打客服电话
                val number: String? = view?.findViewById<TextView>(R.id.tvMyHotLine)?.text.toString()
                GeneralMethod.call(activity, "拨打电话了解服务详情\n" + number, number)
            }

            // Both membership-card entry points share checkToMembership, so they always route the
            // same way.
            R.id.tvMyMembershipCard -> {
                OperationLog.onClick("我的优享会员卡")
                checkToMembership()
            }

            R.id.tvMyMembershipCardAd -> {
                OperationLog.onClick("优享会员卡广告")
                checkToMembership()
            }

            R.id.tvMySetting -> {
                OperationLog.onClick("设置按钮")
                val intent = Intent(activity, SettingActivity::class.java)
                startActivity(intent)
            }

            R.id.tvMyCoupon -> {
                OperationLog.onClick("我的优惠券")
                val intent = Intent(activity, MyCouponActivity::class.java)
                startActivity(intent)
            }

            R.id.tvMyContract -> {
                OperationLog.onClick("我的合同按钮")
                val intent = Intent(activity, ContractDetailActivity::class.java)
                startActivity(intent)
            }

            R.id.tvMyVideo -> {
                OperationLog.onClick("设置按钮")
                val intent = Intent(activity, VideoDownloadActivity::class.java)
                startActivity(intent)
            }

            R.id.rlMyMakerInfo -> {
                OperationLog.onClick("我的视频缓存")
                if (!GeneralMethod.isVipAutoJump(activity)) {
                    return
                }
                val intent = Intent(activity, MakerDetailActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Routes by the cached card's active_status: "2" opens the card screen, "0", "1" and "3" open
     * the to-be-activated screen, and a null card, null status or any other value does nothing,
     * for example before the resume request has answered.
     */
    fun checkToMembership() {
        when (VipCache.getElecMembercard()?.active_status) {
            "2" -> {
                val intent = Intent(activity, MyMembershipCardActivity::class.java)
                startActivity(intent)
            }

            "0", "1", "3" -> {
                val intent =
                    Intent(activity, MembershipToBeActivatedActivity::class.java)
                startActivity(intent)
            }

            else -> {}
        }
    }

    /**
     * Forwards to the base handler first, then reacts only to the hide-coupon-dot id; other ids
     * get no extra handling here.
     */
    public override fun onEventMainThread(event: EventBusEntity) {
        super.onEventMainThread(event)
        if (event.id == R.id.eventbus_hide_coupon_dot) {
            //隐藏红点
            view?.findViewById<ImageView>(R.id.ivMyRedDot)?.visibility = View.GONE
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
