/*
 * Same forwarding as the button listener: each click goes to SuspendContractDialog.onViewClicked.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.dialog.SuspendContractDialog

class SuspendContractViewClickListener(private val dialog: SuspendContractDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.onViewClicked(v)
    }
}
