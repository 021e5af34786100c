/*
 * Routes a click on the evaluation screen to the activity's own back-press handling.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.recommend.EvaluateNewActivity

class EvaluateBackListener(private val activity: EvaluateNewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }

}
