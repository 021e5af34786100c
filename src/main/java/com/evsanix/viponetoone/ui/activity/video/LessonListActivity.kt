/*
 * Loads video categories once in initViews and builds one LoveLessonFragment per category, each
 * given its VideoCategory as the parcelable "title" argument. The fragments are paged by a
 * ViewPager whose tabs show the category titles. mFragments and categories share index order, so a
 * position maps to the same category in both. A null or empty list shows the no-data text instead.
 */
package com.evsanix.viponetoone.ui.activity.video

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.VideoCategory
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.VideoCategoryRequest
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.fragment.video.LoveLessonFragment

/**
 * 课程列表
 */
class LessonListActivity : CommonTitleActivity() {
    /**
     * Filled only inside the response callback; getItem and getCount read it once the adapter is
     * set.
     */
    private val mFragments = ArrayList<Fragment>()
    var categories: List<VideoCategory>? = ArrayList()

    override fun handleTitleViews() {
        titleCenter.setText(R.string.love_lesson)
        titleLeftButton.visibility = View.VISIBLE
        titleLeftButton.text = ""
    }

    override fun setContentView(): View {
        return View.inflate(this, R.layout.activity_lesson_list, null)
    }

    override fun initViews() {
        VideoCategoryRequest(object : BaseVipRequest.BaseDataBack<List<VideoCategory>>() {
            override fun onResponse(entity: BaseEntity<List<VideoCategory>>?) {
                // A null entity does nothing, leaving the no-data text as the layout defines it.
                entity?.let { entity ->
                    categories = entity.data
                    val list = categories
                    if (list != null && !list.isEmpty()) {
                        findViewById<TextView>(R.id.tvLessonListNoData).visibility = View.GONE
                        for (category in list) {
                            val loveLessonFragment = LoveLessonFragment()
                            val bundle = Bundle()
                            // The whole VideoCategory is passed, not just its title.
                            bundle.putParcelable("title", category)
                            loveLessonFragment.arguments = bundle
                            mFragments.add(loveLessonFragment)
                        }
                        findViewById<ViewPager>(R.id.vpLessonList).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                            override fun getItem(position: Int): Fragment {
                                return mFragments[position]
                            }

                            override fun getCount(): Int {
                                return mFragments.size
                            }

                            override fun getPageTitle(position: Int): CharSequence? {
                                // Guards against a position past the list: with 3 categories,
                                // position 2 gives the third title and position 3 gives an empty
                                // string.
                                return if (categories != null && categories!!.size > position) {
                                    categories!![position].title
                                } else ""
                            }
                        }
                    } else {
                        findViewById<TextView>(R.id.tvLessonListNoData).visibility = View.VISIBLE
                    }
                }
            }

        }, LessonListActivity::class.java.simpleName).execute()
        // The TabLayout is bound to the ViewPager here, possibly before the callback has set the
        // adapter.
        val tabLessonList = findViewById<TabLayout>(R.id.tabLessonList)
        tabLessonList.setupWithViewPager(findViewById<ViewPager>(R.id.vpLessonList))
    }

}
