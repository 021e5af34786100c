/*
 * On click, asks the DownImgTask's activity to download that same task's imageUrl.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.serviceintro.DownImgTask

class DownloadImageClickListener(private val downImgTask: DownImgTask) : View.OnClickListener {
    override fun onClick(view: View?) {
        downImgTask.activity.downImg(downImgTask.imageUrl)
    }
}
