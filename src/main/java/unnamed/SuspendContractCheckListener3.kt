/*
 * Forwards each checked-state change, with the button and new state, to
 * SuspendContractDialog.onCheckedChanged, which handles the change.
 */
package unnamed

import android.widget.CompoundButton

import com.evsanix.viponetoone.ui.dialog.SuspendContractDialog

class SuspendContractCheckListener3 (private val dialog: SuspendContractDialog) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        dialog.onCheckedChanged(buttonView, isChecked)
    }
}
