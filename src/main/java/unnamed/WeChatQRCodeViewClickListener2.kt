/*
 * Does the same forwarding as WeChatQRCodeViewClickListener: each click goes to the activity's
 * onViewClicked with its view.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.serviceintro.WeChatQRCodeActivity

class WeChatQRCodeViewClickListener2(private val activity: WeChatQRCodeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onViewClicked(view)
    }
}
