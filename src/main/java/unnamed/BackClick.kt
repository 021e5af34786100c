/*
 * Click listener that calls the detail fragment's back on every click, ignoring the view.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendDetailFragment

class BackClick(val fragment : RecommendDetailFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.back()
    }

}
