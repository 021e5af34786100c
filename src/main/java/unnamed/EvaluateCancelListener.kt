/*
 * Closes the evaluation screen and reports RESULT_CANCELED to whatever activity started it for a
 * result.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.evsanix.viponetoone.ui.activity.recommend.EvaluateNewActivity

class EvaluateCancelListener(private val activity: EvaluateNewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
