/*
 * Forwards any click to ViewEvaluationActivity.update; the clicked view is ignored.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.recommend.ViewEvaluationActivity

class ViewEvaluationUpdateListener(private val activity: ViewEvaluationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.update()
    }
}
