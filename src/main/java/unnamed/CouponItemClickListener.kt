/*
 * Opens a coupon from the list: a birthday voucher goes to the birthday-coupon screen with its
 * start day, end day and expiry flag, and any other voucher opens its urlpre address in
 * WebActivity.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.evsanix.viponetoone.bean.Voucher
import com.evsanix.viponetoone.ui.activity.WebActivity
import com.evsanix.viponetoone.ui.activity.my.BirthdayCouponActivity
import com.evsanix.viponetoone.ui.activity.my.MyCouponActivity

class CouponItemClickListener(private val activity: MyCouponActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position indexes activity.vouchers directly, so the list must show the vouchers in the
        // same order and count as that list.
        if (Voucher.BIRTHDAY_COUPON == activity.vouchers[position].source) { //生日券
            val intent = Intent(activity, BirthdayCouponActivity::class.java)
            intent.putExtra(MyCouponActivity.START_DAY, activity.vouchers[position].startDay)
            intent.putExtra(MyCouponActivity.END_DAY, activity.vouchers[position].endDay)
            intent.putExtra(MyCouponActivity.IS_EXPIRE, activity.vouchers[position].is_expire)
            activity.startActivity(intent)
        } else { //普通券
            val urlpre = activity.vouchers[position].urlpre
            val intent = Intent()
            // The extras are keyed url and title; the title is the same fixed string for every
            // voucher, not taken from the voucher.
            intent.putExtra("url", urlpre)
            intent.putExtra("title", "喜鹊礼券")
            intent.setClass(activity, WebActivity::class.java)
            activity.startActivity(intent)
        }
    }

}
