/*
 * Finishes the evaluation screen without setting a result, unlike the cancel listener.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.recommend.EvaluateNewActivity

class EvaluateCloseListener(private val activity: EvaluateNewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }

}
