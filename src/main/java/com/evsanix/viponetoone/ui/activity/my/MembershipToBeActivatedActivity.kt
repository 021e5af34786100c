/*
 * Shows the membership-card screen. The apply/renew button and the heading and description views
 * for seven services all send their taps to one shared click listener. The listener is built with
 * this activity when the activity is constructed, and initViews attaches it to all fifteen views.
 * The header is styled in handleTitleViews with a black background and white text.
 */
package com.evsanix.viponetoone.ui.activity.my

import android.view.View
import android.widget.TextView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import unnamed.MembershipTypeClickListener

class MembershipToBeActivatedActivity : CommonTitleActivity() {
    /**
     * A single instance serves all fifteen views. Any distinction between taps must therefore come
     * from the View passed to onClick, since the listener holds only the activity.
     */
    private val clickListener : View.OnClickListener = MembershipTypeClickListener(this)
    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_membership_to_be_activated, null)
    }

    /**
     * The header styling matches the discount-service detail screen: a black background, a white
     * title, and a white back icon with no text.
     */
    override fun handleTitleViews() {
        titleCenter.text = getString(R.string.membership_card)
        titleLeftButton.setVisibility(View.VISIBLE)
        titleLeftButton.setText("")
        setLeftButtonIcon(R.drawable.icon_back_white)
        setHeaderBackgroundColor(R.color.black)
        setTitleTextColor(R.color.white)
    }

    /**
     * Each service registers both its heading and its content view, so a tap on either reaches the
     * same listener with a different source view.
     */
    override fun initViews() {
        //申领/续费
        val btn = findViewById(R.id.tvMembershipToBeActivatedBtn) as TextView
        // The apply/renew button uses the same listener as the service entries.
        btn.setOnClickListener(clickListener)
        //私人专线
        val advisory = findViewById(R.id.tvMembershipToBeActivatedAdvisory) as TextView
        // Advisory heading and content.
        advisory.setOnClickListener(clickListener)
        val advisoryContent = findViewById(R.id.tvMembershipToBeActivatedAdvisoryContent) as TextView
        advisoryContent.setOnClickListener(clickListener)
        //时尚美容
        val beauty = findViewById(R.id.tvMembershipToBeActivatedBeauty) as TextView
        // Beauty heading and content.
        beauty.setOnClickListener(clickListener)
        val beautyContent = findViewById(R.id.tvMembershipToBeActivatedBeautyContent) as TextView
        beautyContent.setOnClickListener(clickListener)
        //优惠特权
        val coupon = findViewById(R.id.tvMembershipToBeActivatedCoupon) as TextView
        // Coupon heading and content.
        coupon.setOnClickListener(clickListener)
        val couponContent = findViewById(R.id.tvMembershipToBeActivatedCouponContent) as TextView
        couponContent.setOnClickListener(clickListener)
        //尊享礼品
        val gift = findViewById(R.id.tvMembershipToBeActivatedGift) as TextView
        // Gift heading and content.
        gift.setOnClickListener(clickListener)
        val giftContent = findViewById(R.id.tvMembershipToBeActivatedGiftContent) as TextView
        giftContent.setOnClickListener(clickListener)
        //精彩课程
        val lesson = findViewById(R.id.tvMembershipToBeActivatedLesson) as TextView
        // Lesson heading and content.
        lesson.setOnClickListener(clickListener)
        val lessonContent = findViewById(R.id.tvMembershipToBeActivatedLessonContent) as TextView
        lessonContent.setOnClickListener(clickListener)
        //VIP服务
        val vip = findViewById(R.id.tvMembershipToBeActivatedVip) as TextView
        // VIP heading and content.
        vip.setOnClickListener(clickListener)
        val vipContent = findViewById(R.id.tvMembershipToBeActivatedVipContent) as TextView
        vipContent.setOnClickListener(clickListener)
        //WHOO会员专享
        val whoo = findViewById(R.id.tvMembershipToBeActivatedWhoo) as TextView
        // Whoo heading and content.
        whoo.setOnClickListener(clickListener)
        val whooContent = findViewById(R.id.tvMembershipToBeActivatedWhooContent) as TextView
        whooContent.setOnClickListener(clickListener)
    }
}
