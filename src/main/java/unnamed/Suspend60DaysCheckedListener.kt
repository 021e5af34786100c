package unnamed

import android.widget.CompoundButton

import com.evsanix.viponetoone.ui.dialog.SuspendContractDialog
import com.evsanix.viponetoone.ui.dialog.SuspendContractDialog_ViewBinding

/**
 * SuspendContractDialog_ViewBinding 绑定的暂停60天
 */
class Suspend60DaysCheckedListener(private val binding: SuspendContractDialog_ViewBinding, private val target: SuspendContractDialog) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        target.onCheckedChanged(buttonView, isChecked)
    }
}
