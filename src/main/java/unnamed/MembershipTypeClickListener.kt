package unnamed

import android.os.Bundle
import android.view.View
import com.evsanix.agent.j_libs.utils.ActivityGoUtils
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.my.ActivateMembershipActivity
import com.evsanix.viponetoone.ui.activity.my.DiscountServiceDetailActivity
import com.evsanix.viponetoone.ui.activity.my.MembershipToBeActivatedActivity

/**
 * Sends each membership row to DiscountServiceDetailActivity with a "type" code. Activation goes
 * to ActivateMembershipActivity instead.
 */
class MembershipTypeClickListener(private val activity: MembershipToBeActivatedActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Each branch lists two view ids, so both views of one row open the same detail. Clicks on
        // any other view do nothing.
        when (v.id) {
            //点击服务板块
            R.id.vipService, R.id.tv1 -> {
                val b = Bundle()
                // The service section uses type 5. The card rows below use 4, 0, 1, 2, 3 and 6, so
                // each code must stay unique per row.
                b.putInt("type", 5)
                ActivityGoUtils.getInstance().readyGo(
                    activity,
                    DiscountServiceDetailActivity::class.java,
                    b
                )
            }

            //钻石MB
            R.id.tvdiamond1, R.id.tvdiamond2 -> {
                val b = Bundle()
                b.putInt("type", 4)
                ActivityGoUtils.getInstance().readyGo(
                    activity,
                    DiscountServiceDetailActivity::class.java,
                    b
                )
            }
            //银卡MB
            R.id.tvsilver1, R.id.tvsilver2 -> {
                val b = Bundle()
                b.putInt("type", 0)
                ActivityGoUtils.getInstance().readyGo(
                    activity,
                    DiscountServiceDetailActivity::class.java,
                    b
                )
            }
            //金卡MB
            R.id.tvgold1, R.id.tvgold2 -> {
                val b = Bundle()
                b.putInt("type", 1)
                ActivityGoUtils.getInstance().readyGo(
                    activity,
                    DiscountServiceDetailActivity::class.java,
                    b
                )
            }
            // Type 2, in the same card-row pattern as the labelled branches above.
            R.id.tv2l1, R.id.tv2l2 -> {
                val b = Bundle()
                b.putInt("type", 2)
                ActivityGoUtils.getInstance().readyGo(
                    activity,
                    DiscountServiceDetailActivity::class.java,
                    b
                )
            }
            // Type 3, in the same card-row pattern.
            R.id.tv3l1, R.id.tv3l2 -> {
                val b = Bundle()
                b.putInt("type", 3)
                ActivityGoUtils.getInstance().readyGo(
                    activity,
                    DiscountServiceDetailActivity::class.java,
                    b
                )
            }

            // Type 6, which differs from its tv5 id number, so the code is not derived from the
            // view id.
            R.id.tv5l1, R.id.tv5l2 -> {
                val b = Bundle()
                b.putInt("type", 6)
                ActivityGoUtils.getInstance().readyGo(
                    activity,
                    DiscountServiceDetailActivity::class.java,
                    b
                )
            }
            //激活MB
            R.id.tv4l1 -> ActivityGoUtils.getInstance().readyGo(
                activity,
                ActivateMembershipActivity::class.java
            )
            else -> {
            }
        }
    }

}
