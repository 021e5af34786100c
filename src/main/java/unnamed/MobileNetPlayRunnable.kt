/*
 * Posted as a Runnable: hides the loading dialog, then shows a CustomDialog with the
 * mobile-network prompt, handled by VideoPlayResumeClickListener built from this runnable.
 */
package unnamed

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.video.VideoPlayActivity
import com.evsanix.viponetoone.ui.activity.video.VideoPlayResumeClickListener
import com.evsanix.viponetoone.ui.base.LoadingDialog
import com.evsanix.viponetoone.ui.dialog.CustomDialog

/**
 * 移动网播放，弹窗提示
 */
class MobileNetPlayRunnable(val activity: VideoPlayActivity) : Runnable {
    override fun run() {
        // Hidden first so the loading indicator does not stay up behind the prompt.
        LoadingDialog.hideProgressDialog()

        CustomDialog(activity.mActivity, VideoPlayResumeClickListener(this), activity.getString(R.string.sure_play_video_by_mobile_net))

    }
}
