/*
 * Calls fragment.callHotLine() on every click, ignoring which view was clicked.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.fragment.recommend.RecommendApplyFragment

class RecommendApplyCallClickListener (private val fragment: RecommendApplyFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.callHotLine()
    }
}
