/*
 * Passes each scroll offset reported by MyScrollView to the detail fragment's syncMenuWithScroll.
 */
package unnamed

import com.evsanix.viponetoone.ui.fragment.recommend.RecommendDetailFragment
import com.evsanix.viponetoone.ui.view.MyScrollView

class ScrollChangeListener(val fragment : RecommendDetailFragment) : MyScrollView.OnScrollListener {

    override fun onScroll(scrollY: Int) {
        fragment.syncMenuWithScroll(scrollY)
    }

}
