/*
 * Routes clicks on the to-be-activated membership screen. Each benefit row has a title view and a
 * content view that share one branch, and both open DiscountServiceDetailActivity with an int type
 * extra for that benefit. The apply/renew button opens the activation screen instead, and clicks
 * on any other view id are ignored.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.evsanix.agent.j_libs.utils.ActivityGoUtils
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.my.ActivateMembershipActivity
import com.evsanix.viponetoone.ui.activity.my.DiscountServiceDetailActivity
import com.evsanix.viponetoone.ui.activity.my.MembershipToBeActivatedActivity

class MembershipTypeClickListener(private val activity: MembershipToBeActivatedActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Matching on v.id lets this one listener be set on all fifteen views; a view not listed
        // here falls to the empty else.
        when (v.id) {
            //尊享礼品
            R.id.tvMembershipToBeActivatedGift, R.id.tvMembershipToBeActivatedGiftContent -> {
                // Each branch builds a fresh Bundle holding only the int under key type; for
                // example, tapping the gift content text passes type 5.
                val bundle = Bundle()
                // The gift row uses type 5. The rows below use 4, 0, 1, 2, 3 and 6, so each code
                // must stay unique per row.
                bundle.putInt("type", 5)
                ActivityGoUtils.getInstance().readyGo(
                    activity,
                    DiscountServiceDetailActivity::class.java,
                    bundle
                )
            }

            //精彩课程
            R.id.tvMembershipToBeActivatedLesson, R.id.tvMembershipToBeActivatedLessonContent -> {
                val bundle = Bundle()
                // Lesson title and content both pass 4, so either tap opens the same detail.
                bundle.putInt("type", 4)
                ActivityGoUtils.getInstance().readyGo(
                    activity,
                    DiscountServiceDetailActivity::class.java,
                    bundle
                )
            }
            //VIP服务
            R.id.tvMembershipToBeActivatedVip, R.id.tvMembershipToBeActivatedVipContent -> {
                val bundle = Bundle()
                // VIP passes 0, which is also what Bundle.getInt returns for a missing type key,
                // so the VIP case cannot be told apart from an absent extra.
                bundle.putInt("type", 0)
                ActivityGoUtils.getInstance().readyGo(
                    activity,
                    DiscountServiceDetailActivity::class.java,
                    bundle
                )
            }
            //优惠特权
            R.id.tvMembershipToBeActivatedCoupon, R.id.tvMembershipToBeActivatedCouponContent -> {
                val bundle = Bundle()
                bundle.putInt("type", 1)
                ActivityGoUtils.getInstance().readyGo(
                    activity,
                    DiscountServiceDetailActivity::class.java,
                    bundle
                )
            }
            //私人专线
            R.id.tvMembershipToBeActivatedAdvisory, R.id.tvMembershipToBeActivatedAdvisoryContent -> {
                val bundle = Bundle()
                bundle.putInt("type", 2)
                ActivityGoUtils.getInstance().readyGo(
                    activity,
                    DiscountServiceDetailActivity::class.java,
                    bundle
                )
            }
            //时尚美容
            R.id.tvMembershipToBeActivatedBeauty, R.id.tvMembershipToBeActivatedBeautyContent -> {
                val bundle = Bundle()
                bundle.putInt("type", 3)
                ActivityGoUtils.getInstance().readyGo(
                    activity,
                    DiscountServiceDetailActivity::class.java,
                    bundle
                )
            }

            //WHOO会员专享
            R.id.tvMembershipToBeActivatedWhoo, R.id.tvMembershipToBeActivatedWhooContent -> {
                // The Whoo row uses 6, the highest code here; the codes 0 to 6 are each used
                // exactly once.
                val bundle = Bundle()
                bundle.putInt("type", 6)
                ActivityGoUtils.getInstance().readyGo(
                    activity,
                    DiscountServiceDetailActivity::class.java,
                    bundle
                )
            }
            //申领/续费
            R.id.tvMembershipToBeActivatedBtn -> ActivityGoUtils.getInstance().readyGo(
                activity,
                ActivateMembershipActivity::class.java
            )
            else -> {
            }
        }
    }

}
