/*
 * Sends the edit box text through the board's listener when the keyboard's send action fires, then
 * clears the box.
 */
package unnamed

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.widget.ChatBoardView
import com.evsanix.viponetoone.util.Util

/**
 *  聊天面板里编辑框的输入完成监听器
 */
class EditorSendListener(private val board: ChatBoardView): TextView.OnEditorActionListener{

    /**
     * 按下发送键时发送非空的文本消息并清空编辑框
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for other actions leaves them to the default editor handling.
        if (actionId != EditorInfo.IME_ACTION_SEND) return false

        val textMsg = board.findViewById<EditText>(R.id.etChatMainAddText).text.toString()
        // Blank text or a missing listener still consumes the send action but leaves the text
        // unchanged.
        if (Util.isBlankString(textMsg) || board.mChatBoardListener == null) return true

        board.mChatBoardListener?.sendTextMessage(textMsg)
        board.findViewById<EditText>(R.id.etChatMainAddText).setText("")
        return true
    }
}
