package unnamed

import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.evsanix.viponetoone.ui.dialog.SuspendContractDialog
import com.evsanix.viponetoone.ui.dialog.SuspendContractDialog_ViewBinding

/**
 * SuspendContractDialog_ViewBinding 绑定的下一步按钮
 */
class SuspendNextClickListener(private val binding: SuspendContractDialog_ViewBinding, private val target: SuspendContractDialog) : DebouncingOnClickListener() {
    override fun doClick(v: View) {
        target.onViewClicked(v)
    }
}
