package unnamed

import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.evsanix.viponetoone.ui.dialog.SuspendContractDialog
import com.evsanix.viponetoone.ui.dialog.SuspendContractDialog_ViewBinding

/**
 * SuspendContractDialog_ViewBinding 绑定的关闭按钮
 */
class SuspendCloseListener(private val binding: SuspendContractDialog_ViewBinding, private val target: SuspendContractDialog) : DebouncingOnClickListener() {
    override fun doClick(v: View) {
        target.onViewClicked(v)
    }
}
