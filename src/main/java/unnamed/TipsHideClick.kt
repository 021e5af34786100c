/*
 * Hides the recommendation tips box and marks it as shown on the fragment.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendFragment

class TipsHideClick(val fragment : RecommendFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val llRecommendTipsLayout = fragment.view?.findViewById<LinearLayout>(R.id.llRecommendTipsLayout)
        llRecommendTipsLayout?.setVisibility(View.GONE)
        // The flag is set even when the fragment view is gone and nothing was hidden.
        fragment.isWarmBoxShown = true
    }

}
