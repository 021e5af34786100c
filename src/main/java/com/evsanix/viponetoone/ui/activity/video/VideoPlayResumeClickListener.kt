/*
 * Starts playback of the activity's current vodId through its presenter when clicked, reaching the
 * activity through the given MobileNetPlayRunnable.
 */
package com.evsanix.viponetoone.ui.activity.video

import android.view.View

import com.evsanix.agent.j_libs.listener.J_OnViewClickListener

import unnamed.MobileNetPlayRunnable

class VideoPlayResumeClickListener(val mobileNetRunnable: MobileNetPlayRunnable) : J_OnViewClickListener() {
    override fun onViewClick(v: View) {
        mobileNetRunnable.activity.playPresenter?.play(mobileNetRunnable.activity.vodId)
    }
}
