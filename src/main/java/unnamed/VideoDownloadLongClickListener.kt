/*
 * A long press on a download row offers deletion through a CustomDialog, unless the adapter is
 * showing its delete boxes.
 */
package unnamed

import android.view.View

import com.gensee.download.VodDownLoadEntity
import com.evsanix.viponetoone.ui.adpater.VideoDownloadAdapter
import com.evsanix.viponetoone.ui.adpater.VideoDownloadDeleteClickListener
import com.evsanix.viponetoone.ui.dialog.CustomDialog

class VideoDownloadLongClickListener(val adapter: VideoDownloadAdapter, val entity: VodDownLoadEntity) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // 删除操作
        if (!adapter.showDelBox) {
            CustomDialog(adapter.mActivity, VideoDownloadDeleteClickListener(this))
            // Returning true consumes the long press; the false below leaves it unhandled.
            return true
        }
        return false
    }
}
