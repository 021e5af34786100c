/*
 * Click handler that opens WeChatQRCodeActivity from the detail activity supplied by the
 * DetailCallback owner.
 */
package unnamed

import android.content.Intent
import android.view.View

import com.evsanix.viponetoone.ui.activity.serviceintro.WeChatQRCodeActivity

class WeChatQrClickListener(private val owner: DetailCallback) : View.OnClickListener {

    override fun onClick(view: View) {
        owner.activity.startActivity(Intent(owner.activity, WeChatQRCodeActivity::class.java))
    }
}
