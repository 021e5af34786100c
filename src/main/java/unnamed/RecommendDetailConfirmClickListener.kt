/*
 * On each click, builds a CustomDialog from the fragment's activity with a prompt, a button label
 * and MetconfirmRequestClick(this) as the confirm handler.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendDetailFragment

class RecommendDetailConfirmClickListener (
        val fragment: RecommendDetailFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        CustomDialog(fragment.activity,
                "确认要约见此会员？\n确认后红娘将会为您安排约见 ",
                "确认", MetconfirmRequestClick(this))
    }
}
