package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.WebActivity

/**
 * Title back of the web page: steps back through the page history, and closes the screen once
 * there is none.
 */
class BackClickListener(private val activity: WebActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.webView?.canGoBack() == true) {
            activity.webView?.goBack()
        } else {
            activity.finish()
        }
    }
}
