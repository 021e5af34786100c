/*
 * Hosts two LoveLessonTypeFragment children in one frame and shows only one at a time. Tab taps
 * reach setSelect through LoveLessonClickListener, and every resume resets the view to index 0. A
 * child is created on first use and is afterwards only hidden and shown, so each list keeps its
 * loaded items between switches.
 */
package com.evsanix.viponetoone.ui.fragment.video

import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.widget.LinearLayout
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.base.BaseFragment

class LoveLessonFragment : BaseFragment() {
    private var playFragment: LoveLessonTypeFragment? = null
    private var timeFragment: LoveLessonTypeFragment? = null

    private val mViewClickListener = LoveLessonClickListener(this)

    override fun initViews() {
        view?.findViewById<LinearLayout>(R.id.llLoveLessonNewPublish)!!.setOnClickListener(mViewClickListener)
        view?.findViewById<LinearLayout>(R.id.llLoveLessonPlayMost)!!.setOnClickListener(mViewClickListener)
    }

    override fun onFragmentResume() {
        // Each resume returns to index 0, with its tab disabled as the selected marker.
        view?.findViewById<LinearLayout>(R.id.llLoveLessonPlayMost)!!.setEnabled(false)
        view?.findViewById<LinearLayout>(R.id.llLoveLessonNewPublish)!!.setEnabled(true)
        setSelect(0)
    }

    override fun createView(): View {
        return mInflater?.inflate(R.layout.fragment_love_lesson, mContainer, false)!!
    }

    fun setSelect(index: Int) {
        // Children the system restored with this fragment are found by their tags, not added again.
        playFragment = playFragment ?: childFragmentManager.findFragmentByTag("vlistbyplay") as LoveLessonTypeFragment?
        timeFragment = timeFragment ?: childFragmentManager.findFragmentByTag("vlistbytime") as LoveLessonTypeFragment?
        val transaction = childFragmentManager.beginTransaction()
        // Both children are hidden first, so after commit only the selected one is visible. An
        // index other than 0 or 1 leaves none visible.
        hideAllFragments(transaction)
        when (index) {
            0 -> if (playFragment == null) {
                playFragment = LoveLessonTypeFragment()
                // The copy keeps what this fragment received, including the "title" category the
                // child reads, and adds the type string the child sends with its requests.
                val bundle = if (arguments == null) Bundle() else Bundle(arguments)
                bundle.putString("type", "vlistbyplay")
                playFragment!!.arguments = bundle
                transaction.add(R.id.love_lesson_frame_layout, playFragment!!, "vlistbyplay")
            } else {
                transaction.show(playFragment!!)
            }
            1 -> if (timeFragment == null) {
                timeFragment = LoveLessonTypeFragment()
                val bundle = if (arguments == null) Bundle() else Bundle(arguments)
                bundle.putString("type", "vlistbytime")
                timeFragment!!.arguments = bundle
                transaction.add(R.id.love_lesson_frame_layout, timeFragment!!, "vlistbytime")
            } else {
                transaction.show(timeFragment!!)
            }
        }
        // The switch is committed even after the state has been saved, and it is lost if that
        // saved state is restored.
        transaction.commitAllowingStateLoss()
    }

    private fun hideAllFragments(transaction: FragmentTransaction) {
        if (playFragment != null)
            transaction.hide(playFragment!!)
        if (timeFragment != null)
            transaction.hide(timeFragment!!)
    }
}
