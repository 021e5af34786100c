/*
 * Sends each click on its view, unchanged, to EvaluateMeetingFragment.onViewClicked, which acts on
 * the passed view.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.fragment.evaluate.EvaluateMeetingFragment

class MeetingFragmentClickListener2 (private val fragment: EvaluateMeetingFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.onViewClicked(v)
    }
}
