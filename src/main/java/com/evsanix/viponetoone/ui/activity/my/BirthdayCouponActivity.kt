/*
 * Shows one birthday coupon using intent extras read under MyCouponActivity's keys: an expiry flag
 * and start and end times. Both times are formatted as yyyy-MM-dd dates. An expired coupon shows
 * only its end date, with overdue backgrounds and grey text. A valid coupon shows its start and
 * end dates on the default styling.
 */
package com.evsanix.viponetoone.ui.activity.my

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.util.DateUtil

class BirthdayCouponActivity : CommonTitleActivity() {
    /**
     * Filled in by initViews from the launching intent and not changed after that.
     */
    private var expired: Boolean = false
    private var startDay: Long = 0
    private var endDay: Long = 0

    override fun setContentView(): View {
        return View.inflate(this, R.layout.activity_birthday_coupon, null)
    }

    override fun handleTitleViews() {
        titleLeftButton.visibility = View.VISIBLE
        titleLeftButton.text = ""
        titleCenter.setText(R.string.birthday_coupon)
    }

    override fun initViews() {
        // Only an extra equal to 1 counts as expired, so a missing extra (default 0) shows the
        // coupon as valid.
        expired = intent.getIntExtra(MyCouponActivity.IS_EXPIRE, 0) == 1
        startDay = intent.getLongExtra(MyCouponActivity.START_DAY, 0)
        endDay = intent.getLongExtra(MyCouponActivity.END_DAY, 0)
        // The extras are multiplied by 1000 before formatting, so they are taken as seconds; for
        // example, 86400 becomes 86,400,000 ms, one day after the epoch. A missing extra stays 0.
        var startStr = DateUtil.formatTime("yyyy-MM-dd",startDay * 1000)
        var endStr = DateUtil.formatTime("yyyy-MM-dd",endDay * 1000)
        // This text appears in both states and puts the agent's jid into the birthday_coupon_text
        // template.
        findViewById<TextView>(R.id.mTextBirthdayCoupon4)?.setText(getString(R.string.birthday_coupon_text,VipCache.getAgent().jid))
        if (expired){

            // Each lookup uses a safe call, so a view missing from the layout is skipped instead
            // of crashing.
            findViewById<TextView>(R.id.mTextBirthdayCoupon2)?.setText(getString(R.string.dead_time,endStr))
            findViewById<ImageView>(R.id.mBgBirthdayCoupon1)?.setBackgroundResource(R.drawable.bg_overdue_birthday_coupon1)
            findViewById<TextView>(R.id.mTextBirthdayCoupon2)?.setBackgroundResource(R.drawable.bg_overdue_birthday_coupon2)
            findViewById<ImageView>(R.id.mBgBirthdayCoupon3)?.setBackgroundResource(R.drawable.bg_overdue_birthday_coupon3)
            findViewById<TextView>(R.id.mTextBirthdayCoupon4)?.setBackgroundResource(R.drawable.bg_overdue_birthday_coupon4)

            findViewById<TextView>(R.id.mTextBirthdayCoupon2)?.setTextColor(ContextCompat.getColor(mContext,R.color.gray4))
            findViewById<TextView>(R.id.mTextBirthdayCoupon4)?.setTextColor(ContextCompat.getColor(mContext,R.color.gray4))
        }else{
            findViewById<TextView>(R.id.mTextBirthdayCoupon2)?.setText(getString(R.string.effective_time,startStr,endStr))
        }

    }
}
