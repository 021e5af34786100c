package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterDetailActivity

class ShowBoardClickListener(private val activity: ServiceCenterDetailActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Delegates entirely to showBoard on the owning detail screen.
        activity.showBoard()
    }
}
