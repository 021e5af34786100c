/*
 * Reacts to the camera permission result for the chat board: denial shows a long toast and stops;
 * a grant sets the picker limit to the board's max image count, opens the image grid in take mode,
 * and hides the bottom layout.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.managers.ImagePickerManager
import com.evsanix.viponetoone.ui.activity.image.ImageGridActivity
import com.evsanix.viponetoone.ui.widget.ChatBoardView
import com.evsanix.viponetoone.util.PermissionUtil
import com.evsanix.viponetoone.util.ToastUtil

/**
 * 相机权限回调
 */
class ChatBoardCameraPermissionCallback(private val board: ChatBoardView) : PermissionUtil.PermissionCallBack {
    override fun isGranted(granted: Boolean) {
        if (!granted) {
            ToastUtil.showLongToast("没有相机权限，打开相机失败！")
            return
        }
        ImagePickerManager.getInstance().selectLimit = board.maxImgCount
        val intent = Intent(board.context, ImageGridActivity::class.java)
        intent.putExtra("TAKE", true)
        (board.context as Activity).startActivityForResult(intent, board.imageRequestCode)
        board.findViewById<RelativeLayout>(R.id.rlChatMainBottomLayout).visibility = View.GONE
    }
}
