/*
 * When the emotion keyboard scrolls the content view, tells the board's listener the board is
 * shown; without a listener it does nothing.
 */
package unnamed

import com.evsanix.viponetoone.ui.widget.ChatBoardView
import com.evsanix.viponetoone.util.EmotionKeyboard

/**
 * 聊天面板显示回调
 */
class ShowBoardCallback(private val board: ChatBoardView) : EmotionKeyboard.ScrollContentViewCallBack {
    override fun scrollContentView() {
        if (board.mChatBoardListener == null) {
            return
        }
        board.mChatBoardListener?.onShowBoard()
    }
}
