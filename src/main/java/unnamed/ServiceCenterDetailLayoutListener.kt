/*
 * Global layout listener that, on each layout pass, reads the window's visible display frame and
 * then asks the activity to scroll.
 */
package unnamed

import android.graphics.Rect
import android.view.ViewTreeObserver

import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterDetailActivity

class ServiceCenterDetailLayoutListener(private val activity: ServiceCenterDetailActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        activity.scroll()
    }
}
