/*
 * On every global layout pass, re-syncs the detail fragment's menu with the current scroll offset
 * of its scroll view.
 */
package unnamed

import android.view.ViewTreeObserver
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendDetailFragment
import com.evsanix.viponetoone.ui.view.MyScrollView

class GlobalLayoutScrollListener(val fragment : RecommendDetailFragment) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val scrollView = fragment.view?.findViewById<MyScrollView>(R.id.scrollViewRecommendDetail)
        // The fragment view or the scroll view can be absent, for example after the view is
        // destroyed. In that case nothing is synced.
        if (scrollView != null) {
            fragment.syncMenuWithScroll(scrollView.scrollY)
        }
    }

}
