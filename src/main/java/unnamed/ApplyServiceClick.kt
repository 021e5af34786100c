/*
 * Click listener that forwards every click to the fragment's applyService, ignoring the clicked
 * view.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendNotApplyFragment

class ApplyServiceClick(val fragment : RecommendNotApplyFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.applyService()
    }

}
