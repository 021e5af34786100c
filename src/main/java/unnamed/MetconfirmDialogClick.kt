/*
 * Shows a confirmation dialog asking to confirm that the member was not met. Its confirm button
 * runs a NometsureRequestClick with this listener as parent.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendDetailFragment

class MetconfirmDialogClick(val fragment: RecommendDetailFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        CustomDialog(fragment.activity, "确认没约见过此会员？", "确认", NometsureRequestClick(this))
    }

}
