/*
 * Supplies a fixed list of fragments to a ViewPager by position, with the page count equal to the
 * list size.
 */
package com.evsanix.viponetoone.ui.adpater

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter

class MyFragmentPagerAdapter(fm: FragmentManager, mFragments: List<Fragment>) : FragmentPagerAdapter(fm) {

    private val mFragments: List<Fragment>

    init {
        this.mFragments = mFragments
    }

    /**
     * Hands back the fragment instance already held in the list rather than building a new one.
     */
    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    // Forces pages to be recreated on notifyDataSetChanged
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
