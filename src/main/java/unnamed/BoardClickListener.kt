/*
 * Forwards any click on the attached view to the chat board's camera permission request.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.widget.ChatBoardView

/**
 *  聊天面板里的点击监听器
 */
class BoardClickListener(private val board: ChatBoardView) : View.OnClickListener {

    override fun onClick(v: View?) {
        board.requestCameraPermission()

    }
}
