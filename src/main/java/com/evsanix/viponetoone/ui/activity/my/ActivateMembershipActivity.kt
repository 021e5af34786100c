/*
 * Builds the membership activation screen. The title bar gets a back icon, black background and
 * white text. A view pager shows one card-entry fragment. The activate button's clicks go to an
 * ActivateMembershipClickListener that is given this activity.
 */
package com.evsanix.viponetoone.ui.activity.my

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.View

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.fragment.my.ActivateMembershipByCardFragment

import kotlinx.android.synthetic.main.activity_activate_membership.*

import unnamed.ActivateMembershipClickListener

class ActivateMembershipActivity : CommonTitleActivity() {

    /**
     * Created once per activity instance, so the pager's only page is always this same fragment
     * object.
     */
    val cardFragment = ActivateMembershipByCardFragment()

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_activate_membership, null)
    }

    override fun handleTitleViews() {
        titleCenter.text = getString(R.string.active_membership)
        titleLeftButton.visibility = View.VISIBLE
        titleLeftButton.text = ""
        setLeftButtonIcon(R.drawable.icon_back_white)
        setHeaderBackgroundColor(R.color.black)
        setTitleTextColor(R.color.white)
    }

    override fun initViews() {
        // The adapter reports exactly one page, so position is never anything but 0 and getItem
        // can ignore it.
        viewPagerActivateMembership.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return cardFragment
            }

            override fun getCount(): Int {
                return 1
            }

        }
        // Selects that single page straight away, with no scroll animation.
        viewPagerActivateMembership.setCurrentItem(0, false)
        tvActivateMembershipBtn.setOnClickListener(ActivateMembershipClickListener(this))
    }
}
