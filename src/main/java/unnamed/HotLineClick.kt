/*
 * Click listener that calls the fragment's callHotLine on every click, ignoring the view.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendNotApplyFragment

class HotLineClick(val fragment : RecommendNotApplyFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.callHotLine()
    }

}
