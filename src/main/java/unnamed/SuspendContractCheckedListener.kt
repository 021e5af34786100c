/*
 * Forwards each check-state change, with the button and its new state, to
 * SuspendContractDialog.onCheckedChanged.
 */
package unnamed

import android.widget.CompoundButton

import com.evsanix.viponetoone.ui.dialog.SuspendContractDialog

class SuspendContractCheckedListener(private val dialog: SuspendContractDialog) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        dialog.onCheckedChanged(button, isChecked)
    }
}
