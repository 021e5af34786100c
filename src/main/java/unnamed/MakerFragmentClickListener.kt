/*
 * Sends each click on its view, unchanged, to EvaluateMakerFragment.onViewClicked, which acts on
 * the passed view.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.fragment.evaluate.EvaluateMakerFragment

class MakerFragmentClickListener (private val fragment: EvaluateMakerFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.onViewClicked(v)
    }
}
