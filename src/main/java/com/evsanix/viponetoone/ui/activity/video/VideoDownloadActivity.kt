/*
 * Shows a list of cached video downloads and an edit mode for deleting entries. The activity asks
 * for the list by posting an event bus request and fills downloadEntities when the reply event
 * arrives, then sums sizes for a completed/remaining summary. downloadEntities and selectedIds are
 * the same list instances the adapter holds. Edit mode is turned on and off from the title button,
 * the back key and a finished delete, and each path resets the selection and button labels the
 * same way. Confirmed deletions are removed locally and the chosen ids are posted as an event.
 */
package com.evsanix.viponetoone.ui.activity.video

import android.content.Intent
import android.view.View
import android.support.v7.widget.LinearLayoutManager
import com.gensee.download.VodDownLoadEntity
import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.listener.J_OnViewClickListener
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.adpater.VideoDownloadAdapter
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.base.LoadingDialog
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.util.ToastUtil
import kotlinx.android.synthetic.main.activity_video_download.*

/**
 * 点播下载列表
 */
class VideoDownloadActivity : CommonTitleActivity() {

    override fun pageName(): String {
        return "视频缓存页面"
    }

    // Filled only by replacing its contents, so the adapter's reference to this list stays valid.
    val downloadEntities = ArrayList<VodDownLoadEntity>()

    // Ids the user has picked for deletion, shared with the adapter; the label counts below read
    // its size.
    val selectedIds = ArrayList<String>()

    // Created in initViews; later code dereferences it with !!, so it must not run before
    // initViews.
    var adapter: VideoDownloadAdapter? = null

    override fun handleTitleViews() {
        titleLeftButton.text = ""
        titleLeftButton.visibility = View.VISIBLE
        titleRightButton.setText(R.string.edit)
        // Stays hidden until a non-empty list arrives in onEventMainThread.
        titleRightButton.visibility = View.GONE
        titleRightButton.setOnClickListener(viewClickListener)
        titleCenter.setText(R.string.my_cache)
    }

    override fun setContentView(): View {
        return View.inflate(this, R.layout.activity_video_download, null)
    }

    override fun initViews() {
        adapter = VideoDownloadAdapter(downloadEntities, mActivity!!, selectedIds)
        rvVideoDownloadProgressDoc.adapter = adapter
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvVideoDownloadProgressDoc.layoutManager = layoutManager
        btnVideoDownloadDelAll.setOnClickListener(viewClickListener)
        btnVideoDownloadDel.setOnClickListener(viewClickListener)
        // The dialog stays up until an eventbus_update_downloader_data reply hides it.
        LoadingDialog.showProgressDialog(mActivity)
        VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_video_download_list_data))
    }

    // Requests the list again, so a reused activity does not show stale entries.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LoadingDialog.showProgressDialog(mActivity)
        VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_video_download_list_data))
    }

    override fun onBackPressed() {
        // While the delete bar is showing, back only leaves edit mode and clears the selection; a
        // second press leaves the page.
        if (llVideoDownloadDelLayout.visibility == View.VISIBLE) {
            llVideoDownloadDelLayout.visibility = View.GONE
            adapter!!.showDelBox = false
            selectedIds.clear()
            btnVideoDownloadDel.setText(R.string.sure_del)
            titleRightButton.setText(R.string.edit)
        } else {
            super.onBackPressed()
        }
    }

    private val viewClickListener = object : J_OnViewClickListener() {
        override fun onViewClick(v: View) {
            when (v.id) {
                R.id.titleRightButton -> {
                    // Acts as a toggle: Cancel leaves edit mode and drops the selection, Edit
                    // shows the checkboxes.
                    if (llVideoDownloadDelLayout.visibility == View.VISIBLE) {
                        llVideoDownloadDelLayout.visibility = View.GONE
                        adapter!!.showDelBox = false
                        titleRightButton.setText(R.string.edit)
                        selectedIds.clear()
                        btnVideoDownloadDel.setText(R.string.sure_del)
                    } else {
                        titleRightButton.setText(R.string.dialog_cancel)
                        llVideoDownloadDelLayout.visibility = View.VISIBLE
                        adapter!!.showDelBox = true
                    }
                }
                R.id.btnVideoDownloadDelAll -> {
                    selectedIds.clear()
                    // Replaces any partial selection with every loaded id; on an empty list the
                    // label falls back to the plain text.
                    selectedIds.addAll(downloadEntities.map { it.downLoadId })
                    if (selectedIds.size <= 0) {
                        btnVideoDownloadDel.setText(R.string.sure_del)
                    } else {
                        btnVideoDownloadDel.text = getString(R.string.sure_del_x, selectedIds.size)
                    }
                    adapter!!.notifyDataSetChanged()
                }
                R.id.btnVideoDownloadDel -> {
                    if (selectedIds.size > 0) {
                        // Entries are removed only after the user confirms in the dialog.
                        CustomDialog(mActivity, object : J_OnViewClickListener() {
                            override fun onViewClick(v: View) {
                                for (id in selectedIds) {
                                    // The break stops at the first matching entry, so each id
                                    // removes at most one item and the loop never continues over
                                    // shifted indices; an id with no match is skipped.
                                    for (index in downloadEntities.indices) {
                                        if (id == downloadEntities[index].downLoadId) {
                                            downloadEntities.removeAt(index)
                                            break
                                        }
                                    }
                                }
                                VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_video_del_list, selectedIds))
                                llVideoDownloadDelLayout.visibility = View.GONE
                                adapter!!.showDelBox = false
                                titleRightButton.setText(R.string.edit)
                                btnVideoDownloadDel.setText(R.string.sure_del)
                                selectedIds.clear()
                            }
                        })
                    } else ToastUtil.showShortToast("请至少选择一个删除对象")
                }
            }
        }
    }

    override fun onEventMainThread(event: EventBusEntity) {
        super.onEventMainThread(event)
        when (event.id) {
            R.id.eventbus_update_downloader_data -> {
                LoadingDialog.hideProgressDialog()
                // Unchecked cast; the payload is taken to be a list of download entities.
                val data = event.data as List<VodDownLoadEntity>
                // This branch only shows the edit button; an empty reply does not hide it again.
                if (!data.isEmpty())
                    titleRightButton.visibility = View.VISIBLE
                downloadEntities.clear()
                downloadEntities.addAll(data)
                adapter!!.notifyDataSetChanged()
                if (downloadEntities.size <= 0) {
                    tvVideoDownloadDetail.visibility = View.GONE
                } else {
                    tvVideoDownloadDetail.visibility = View.VISIBLE
                    // For each entry, the completed part is its length times its percent over 100.
                    // Two entries of 10485760 at 50 and 20971520 at 100 give all 31457280 and
                    // complete 26214400. Dividing by 1048576 gives 25.0 completed and 5.0
                    // remaining.
                    var complete = 0F
                    var all = 0L
                    for (info in downloadEntities) {
                        all += info.getnLength()
                        complete += (info.getnPercent() / 100f) * info.getnLength()
                    }
                    val leastSize = getString(R.string.video_size_format, (all - complete) / (1024.0 * 1024.0))
                    val completeSize = getString(R.string.video_size_format, complete / (1024.0 * 1024.0))
                    tvVideoDownloadDetail.text = getString(R.string.video_download_format, completeSize, leastSize)
                }
            }
            R.id.eventbus_del_video_select -> {
                // Refreshes the delete label from the current selection size when a
                // selection-changed event arrives.
                if (selectedIds.size <= 0)
                    btnVideoDownloadDel.setText(R.string.sure_del)
                else btnVideoDownloadDel.text = getString(R.string.sure_del_x, selectedIds.size)
            }
        }
    }
}
