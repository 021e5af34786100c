package com.evsanix.viponetoone.ui.adpater

import android.view.View

import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.listener.J_OnViewClickListener
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.viponetoone.R

import unnamed.VideoDownloadLongClickListener

class VideoDownloadDeleteClickListener(val outerListener: VideoDownloadLongClickListener) : J_OnViewClickListener() {
    override fun onViewClick(v: View) {
        // Skips the removal if the adapter's delSelectedList is still null. Removing the id keeps a deleted
        // item from staying selected.
        outerListener.adapter.delSelectedList?.remove(outerListener.entity.downLoadId)
        VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_video_download_delete, outerListener.entity.downLoadId))
    }
}
