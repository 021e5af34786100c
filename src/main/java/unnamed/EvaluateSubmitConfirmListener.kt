/*
 * Submits the evaluation once the user confirms the update dialog shown by EvaluateSubmitListener.
 */
package unnamed

import android.view.View

internal class EvaluateSubmitConfirmListener(private val owner: EvaluateSubmitListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.activity.commitEvaluation()
    }

}
