/*
 * Shows the user's coupon list and clears the birthday-coupon reminder. initViews wires the list's
 * item clicks, turns the birthday flag from "show" to "seen" and posts an event to hide the coupon
 * dot, then requests the coupons. The response callback replaces the public vouchers list and
 * attaches a new CouponAdapter to the same ListView.
 */
package com.evsanix.viponetoone.ui.activity.my

import android.view.View
import android.widget.ListView
import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.User
import com.evsanix.viponetoone.bean.Voucher
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.CouponRequest
import com.evsanix.viponetoone.ui.adpater.CouponAdapter
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.util.SharedPreferencesUtil
import unnamed.CouponItemClickListener

class MyCouponActivity : CommonTitleActivity() {

    /**
     * Holds the last loaded coupons; the response callback clears it and then refills it.
     */
    val vouchers = ArrayList<Voucher>()

    private var couponAdapter: CouponAdapter? = null

    override fun initViews() {
        findViewById<ListView>(R.id.lvView)?.setOnItemClickListener(CouponItemClickListener(this))
        // Runs only while the flag still reads as "show", so the hide-dot event is posted once per
        // flag change.
        if (SharedPreferencesUtil.isShowBirthDayCoupon() == User.BIRTHDAY_COUPON_SHOW) {
            SharedPreferencesUtil.setShowBirthDayCoupon(User.BIRTHDAY_COUPON_SEEN)
            VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_hide_coupon_dot))
        }
        CouponRequest(object : BaseVipRequest.BaseDataBack<List<Voucher>>() {
            override fun onResponse(entity: BaseEntity<List<Voucher>>?) {
                if (entity != null) {
                    // A null data field becomes an empty list, so a successful reply with no
                    // coupons empties the field.
                    val vouchers = entity.data ?: arrayListOf()
                    this@MyCouponActivity.vouchers.clear()
                    this@MyCouponActivity.vouchers.addAll(vouchers)
                }
                // Here vouchers is the activity field, because the local of the same name is
                // scoped to the if block; with zero coupons no adapter is set.
                if (vouchers.size > 0) {
                    couponAdapter = CouponAdapter(vouchers, mContext)
                    findViewById<ListView>(R.id.lvView)?.adapter = couponAdapter
                }
            }
        }, true, MyCouponActivity::class.java.simpleName).execute()
    }

    override fun handleTitleViews() {
        titleCenter.text = "我的优惠券"
        titleLeftImgButton.visibility = View.VISIBLE
    }

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.mycouponactivity, null)
    }

    override fun pageName(): String {
        return "我的优惠券"
    }

    companion object {
        val IS_EXPIRE = "isExpire"
        val START_DAY = "startDay"
        val END_DAY = "endDay"
    }
}
