/*
 * Sends each click on its view, unchanged, to ViewMakerFragment.onViewClicked, which acts on that
 * view.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.fragment.evaluate.ViewMakerFragment

class ViewMakerFragmentClickListener (private val fragment: ViewMakerFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.onViewClicked(v)
    }
}
