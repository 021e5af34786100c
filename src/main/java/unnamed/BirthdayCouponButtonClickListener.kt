/*
 * Forwards each click, with the clicked view, to BirthdayCouponDialog.onViewClicked, so the dialog
 * handles it.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.dialog.BirthdayCouponDialog

class BirthdayCouponButtonClickListener(private val dialog: BirthdayCouponDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.onViewClicked(v)
    }
}
