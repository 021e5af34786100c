package unnamed

import com.evsanix.viponetoone.ui.activity.WebActivity
import com.evsanix.viponetoone.ui.view.CustomWebView

/**
 * Keeps the menu's link on the page now shown; a page opened without a title takes the page's own
 * title for sharing.
 */
class LoadCompleteListener(private val activity: WebActivity) : CustomWebView.OnLoadListener {
    override fun onLoadFinished(url: String?, title: String?) {
        if (url != null) {
            activity.linkUrl = url
        }
        if (activity.pageTitle == null) {
            activity.pageTitle = title
        }
    }
}
