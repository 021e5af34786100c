/*
 * Shows a list of video download entries as rows with a title, a percent, a size, a cover image
 * and a state icon, and turns row taps into download commands. Entries come from the constructor
 * list and are read by position in onBindViewHolder. The showDelBox flag switches every row
 * between delete-selection mode and action mode. In delete-selection mode a tap adds or removes
 * the entry's downLoadId in the shared delSelectedList. In action mode a tap posts a start or stop
 * event on VipEventManager, or opens VideoPlayActivity, depending on the entry's status.
 */
package com.evsanix.viponetoone.ui.adpater

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.gensee.download.VodDownLoadEntity
import com.gensee.download.VodDownLoadStatus
import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.listener.J_OnViewClickListener
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.agent.j_libs.utils.NetUtil
import com.evsanix.agent.j_libs.utils.SharedPreUtil
import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.eventbus.VideoEventBusEntity
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.ui.activity.video.VideoPlayActivity
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.util.SharedPreferencesUtil

import java.util.ArrayList

import unnamed.VideoDownloadLongClickListener

class VideoDownloadAdapter(private val entities: List<VodDownLoadEntity>, val mActivity: Activity, var delSelectedList: MutableList<String>?) : RecyclerView.Adapter<VideoDownloadAdapter.ViewHolder>() {

    /**
     * Switches every row between delete-selection mode and action mode.
     */
    var showDelBox = false
        set(value) {
            field = value
            // Rebinds every row so the checkbox visibility and the tap behaviour change together.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_video_download_list, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = entities[position]
        holder.mVideoDownloadTitle.text = entity.vodSubject
        holder.mVideoDownloadProgress.text = AppController.getInstance().getString(R.string.percent, entity.getnPercent())
        holder.mVideoDownloadProgressbar.progress = entity.getnPercent()
        // Divides the length by 1048576 as a Double before formatting, so a length of 5242880
        // gives 5.0.
        holder.mVideoDownloadFileSize.text = AppController.getInstance().getString(R.string.video_size_format,entity.getnLength() / (1024*1024.00))
        // The cover URL is read from shared preferences under the entry's downLoadId with the key
        // "imgUrl". The loading drawable is used both as the placeholder and as the error image.
        VipNetManager.getInstance().loadIMG(mActivity, SharedPreUtil.get(entity.downLoadId, "imgUrl", ""), holder.mVideoDownloadImg, R.drawable.loading, R.drawable.loading)

        if (showDelBox) {
            holder.mItemVideoDownloadCheck.visibility = View.VISIBLE
        } else {
            holder.mItemVideoDownloadCheck.visibility = View.GONE
        }

        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null. A null
        // list leaves every row unchecked.
        var delSelectedListLocal = delSelectedList
        if (delSelectedListLocal!=null) {
            if (delSelectedListLocal.contains(entity.downLoadId)) {
                holder.mItemVideoDownloadCheck.setImageResource(R.drawable.icon_checked)
            } else {
                holder.mItemVideoDownloadCheck.setImageResource(R.drawable.icon_unchecked)
            }
        } else {
            holder.mItemVideoDownloadCheck.setImageResource(R.drawable.icon_unchecked)
        }
        // The status is captured at bind time, and the click handler below branches on this
        // captured value.
        val status = entity.getnStatus()
        if (status == VodDownLoadStatus.FINISH.status) {
            holder.mVideoDownloadStateImg.visibility = View.GONE
        } else {
            holder.mVideoDownloadStateImg.visibility = View.VISIBLE
            if (status == VodDownLoadStatus.STOP.status) {
                // A STOP entry with stop status 0 shows the waiting icon, and any other stop
                // status shows the pause icon. Statuses that are neither finished nor active also
                // fall through to the waiting icon.
                if (entity.getnStopStatus() == 0) {
                    holder.mVideoDownloadStateImg.setImageResource(R.drawable.icon_download_waiting)
                } else {
                    holder.mVideoDownloadStateImg.setImageResource(R.drawable.icon_download_pause)
                }
            } else if (status == VodDownLoadStatus.BEGIN.status || status == VodDownLoadStatus.START.status) {
                holder.mVideoDownloadStateImg.setImageResource(R.drawable.icon_downloading)
            } else {
                holder.mVideoDownloadStateImg.setImageResource(R.drawable.icon_download_waiting)
            }
        }
        // Both listeners are set again on every bind because view holders are recycled across
        // positions. The long-click listener keeps this adapter and the entry, which lets the
        // delete listener reach delSelectedList and downLoadId later.
        holder.mView.setOnLongClickListener(VideoDownloadLongClickListener(this@VideoDownloadAdapter, entity))
        holder.mView.setOnClickListener(object : J_OnViewClickListener() {
            override fun onViewClick(v: View) {
                if (showDelBox) {
                    if (delSelectedList == null) {
                        // Creates the list on the first selection when the constructor was given
                        // null.
                        delSelectedList = ArrayList<String>()
                    }
                    if (delSelectedList!!.contains(entity.downLoadId)) {
                        delSelectedList!!.remove(entity.downLoadId)
                    } else {
                        delSelectedList!!.add(entity.downLoadId)
                    }
                    // The event is posted after the toggle, so listeners see the updated list.
                    // notifyDataSetChanged then redraws the check icons.
                    VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_del_video_select))
                    notifyDataSetChanged()
                } else {
                    // FAILED, DENY, or STOP with a nonzero stop status posts a start event. This
                    // happens right away when mobile-network caching is allowed or Wi-Fi is
                    // active. Otherwise it happens only after the CustomDialog's confirm listener
                    // runs.
                    if (status == VodDownLoadStatus.FAILED.status || (status == VodDownLoadStatus.STOP.status && entity.getnStopStatus() != 0) || status == VodDownLoadStatus.DENY.status) {
                        if (SharedPreferencesUtil.isCacheByMobileNet() || NetUtil.isWIFINetWork()) {
                            VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_video_download_start, VideoEventBusEntity(entity.downLoadId, false)))
                        } else {
                            CustomDialog(mActivity, object : J_OnViewClickListener() {
                                override fun onViewClick(v: View) {
                                    VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_video_download_start,VideoEventBusEntity(entity.downLoadId, false)))
                                }
                            }, "")
                        }
                    } else if (status == VodDownLoadStatus.BEGIN.status || status == VodDownLoadStatus.START.status || (status == VodDownLoadStatus.STOP.status && entity.getnStopStatus() == 0)) {
                        VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_video_download_stop, entity.downLoadId))
                    } else if (status == VodDownLoadStatus.FINISH.status) {
                        // A finished entry opens the player, passing the downLoadId under "vodId"
                        // and the subject under "title".
                        val intent = Intent(mActivity, VideoPlayActivity::class.java)
                        intent.putExtra("vodId", entity.downLoadId)
                        intent.putExtra("title", entity.vodSubject)
                        mActivity.startActivity(intent)
                    }
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return entities.size
    }

    /**
     * Looks up each child view once per inflated row, so rebinding does not search the view tree
     * again.
     */
    class ViewHolder(var mView: View) : RecyclerView.ViewHolder(mView) {
        var mVideoDownloadImg: ImageView = mView.findViewById(R.id.video_download_img) as ImageView
        var mVideoDownloadStateImg: ImageView = mView.findViewById(R.id.video_download_state_img) as ImageView
        var mVideoDownloadTitle: TextView = mView.findViewById(R.id.video_download_title) as TextView
        var mVideoDownloadProgressbar: ProgressBar = mView.findViewById(R.id.video_download_progressbar) as ProgressBar
        var mVideoDownloadProgress: TextView = mView.findViewById(R.id.video_download_progress) as TextView
        var mVideoDownloadFileSize: TextView = mView.findViewById(R.id.video_download_file_size) as TextView
        var mItemVideoDownloadCheck: ImageView = mView.findViewById(R.id.item_video_download_check) as ImageView
    }
}
