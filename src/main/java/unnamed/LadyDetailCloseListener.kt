/*
 * Click handler that finishes the detail activity; it does the same as LadyDetailBackListener.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.activity.serviceintro.LadyAndGentlemanDetailActivity

class LadyDetailCloseListener(private val activity: LadyAndGentlemanDetailActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.finish()
    }
}
