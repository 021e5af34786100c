/*
 * Same forwarding as the button listener: each click goes to BirthdayCouponDialog.onViewClicked
 * with its view.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.dialog.BirthdayCouponDialog

class BirthdayCouponViewClickListener(private val dialog: BirthdayCouponDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.onViewClicked(v)
    }
}
