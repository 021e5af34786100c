/*
 * Calls fragment.callNew() on every click, whichever view was clicked.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.fragment.recommend.One2OneFragment

class One2OneCallClickListener (private val fragment: One2OneFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.callNew()
    }
}
