/*
 * Sends each click on its view, unchanged, to ViewObjFragment.onViewClicked, which acts on that
 * view.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.fragment.evaluate.ViewObjFragment

class ViewObjFragmentClickListener2 (private val fragment: ViewObjFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.onViewClicked(v)
    }
}
