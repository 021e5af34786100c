/*
 * Forwards each click, with its view, to SuspendContractDialog.onViewClicked, so the dialog
 * handles it.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.dialog.SuspendContractDialog

class SuspendContractButtonClickListener(private val dialog: SuspendContractDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.onViewClicked(v)
    }
}
