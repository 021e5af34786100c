/*
 * Shows a greeting whose title and name text depend on the cached agent's isVip value. onCreate
 * calls countNum once, which posts CountNumRunnable on the title view one second later. A click
 * calls jumpNext, which picks the next screen from the same isVip value and closes this one.
 */
package com.evsanix.viponetoone.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity
import com.evsanix.viponetoone.ui.base.BaseActivity

import unnamed.CountNumRunnable

/**
 * 生日祝福页面
 */
class BirthdayActivity : BaseActivity() {

    /**
     * Starts at 5 and drops by one on each countNum call.
     */
    var time = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_birthday)
        countNum()
        // Only isVip 1 gets the first title with familyName; 0, 2, 3 and any other value get the
        // second title with nickName.
        if (VipCache.getAgent().isVip == 1) {
            findViewById<TextView>(R.id.mBirthdayTitle)?.setText(R.string.birthday_dialog_title)
            findViewById<TextView>(R.id.mBirthdayTextNick)?.text = VipCache.getAgent().familyName
        } else {
            findViewById<TextView>(R.id.mBirthdayTitle)?.setText(R.string.birthday_dialog_title2)
            findViewById<TextView>(R.id.mBirthdayTextNick)?.text = VipCache.getAgent().nickName
        }
    }

    fun countNum() {
        // Once the activity is finishing, no further tick is posted, so the one-second chain
        // stops.
        if (this@BirthdayActivity.isFinishing) return
        time--
        // Tick the countdown again after one second
        findViewById<TextView>(R.id.mBirthdayTitle)?.postDelayed(CountNumRunnable(this@BirthdayActivity), 1000L)
    }

    fun onViewClicked(v: View) {
        jumpNext()
    }

    fun jumpNext() {
        if (VipCache.getAgent().isVip == 1 || VipCache.getAgent().isVip == 2 || VipCache.getAgent().isVip == 3) {
            startActivityFade(Intent(mContext, MainActivity::class.java))
        } else if (VipCache.getAgent().isVip == 0) {
            startActivityFade(Intent(this@BirthdayActivity.mContext, AppServiceActivity::class.java)
                    .putExtra("from", "unlogin"))
        }
        finish()
    }

    override fun pageName(): String {
        return "生日祝福页"
    }
}
