/*
 * Switches LoveLessonFragment between its two lesson lists when either tab layout is tapped. The
 * tapped layout is disabled and the other one enabled, so the disabled layout marks the current
 * tab. Then setSelect shows the matching child list.
 */
package com.evsanix.viponetoone.ui.fragment.video

import android.view.View
import android.widget.LinearLayout
import com.evsanix.agent.j_libs.listener.J_OnViewClickListener
import com.evsanix.viponetoone.R

class LoveLessonClickListener(private val fragment: LoveLessonFragment) : J_OnViewClickListener() {
    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.llLoveLessonNewPublish -> {
                fragment.view?.findViewById<LinearLayout>(R.id.llLoveLessonPlayMost)!!.setEnabled(true)
                fragment.view?.findViewById<LinearLayout>(R.id.llLoveLessonNewPublish)!!.setEnabled(false)
                // Index 1 is the child tagged vlistbytime, and index 0 is the one tagged
                // vlistbyplay.
                fragment.setSelect(1)
            }
            R.id.llLoveLessonPlayMost -> {
                fragment.view?.findViewById<LinearLayout>(R.id.llLoveLessonPlayMost)!!.setEnabled(false)
                fragment.view?.findViewById<LinearLayout>(R.id.llLoveLessonNewPublish)!!.setEnabled(true)
                fragment.setSelect(0)
            }
        }
    }
}
