/*
 * Click listener that calls the detail fragment's openEvaluation on every click.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendDetailFragment

class ReloadClick(val fragment : RecommendDetailFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.openEvaluation()
    }

}
