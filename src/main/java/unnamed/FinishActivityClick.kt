/*
 * Click listener that finishes the activity hosting the detail fragment.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendDetailFragment

class FinishActivityClick(val fragment : RecommendDetailFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A detached fragment has no activity, so the click then does nothing.
        if(fragment.activity != null){
            fragment.activity?.finish()
        }
    }

}
