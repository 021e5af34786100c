/*
 * Click listener that opens the chat board's image picker on every click.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.widget.ChatBoardView

class ChatBoardClick(val view: ChatBoardView) : View.OnClickListener {

    override fun onClick(v: View) {
        view.openImagePicker()
    }

}
