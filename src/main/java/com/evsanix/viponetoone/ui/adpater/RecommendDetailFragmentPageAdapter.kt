/*
 * Feeds a ViewPager with one RecommendDetailFragment per member, passing the same showButton flag
 * to every page; FragmentStatePagerAdapter asks for each page on demand through getItem.
 */
package com.evsanix.viponetoone.ui.adpater

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter

import com.evsanix.viponetoone.bean.Member
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendDetailFragment

class RecommendDetailFragmentPageAdapter(fm: FragmentManager, memberList: List<Member>?, showButton: Boolean) : FragmentStatePagerAdapter(fm) {
    private val members: List<Member>?
    private val showButton: Boolean

    init {
        this.members = memberList
        this.showButton = showButton
    }

    override fun getItem(position: Int): Fragment {
        val member = Member()
        // A null list or an out-of-range position yields a page built from a blank Member instead
        // of an index error.
        return RecommendDetailFragment.newInstance(if (members != null && position < members.size) members.get(position) else member, showButton)
    }

    override fun getCount(): Int {
        // The count is the member list size, so a list of three members gives pages at positions 0
        // to 2.
        return members!!.size
    }

    // Forces pages to be recreated on notifyDataSetChanged
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
