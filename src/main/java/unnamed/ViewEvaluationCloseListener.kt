/*
 * Closes the view-evaluation screen on any click, without setting a result.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.recommend.ViewEvaluationActivity

class ViewEvaluationCloseListener(private val activity: ViewEvaluationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
