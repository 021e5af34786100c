/*
 * Shows a confirmation dialog asking to confirm that the member was met, warning that the meeting
 * count drops by one. Confirming runs MetsureRequestClick.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendDetailFragment

class MetsureDialogClick(val fragment: RecommendDetailFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        CustomDialog(fragment.activity,
                "确认约见过此会员？\n确认约见后您的约见次数将减少一次 ",
                "确认", MetsureRequestClick(this))
    }
}
