/*
 * Forwards a debounced click to ConfirmSuspendContractDialog.onViewClicked; a second click before
 * ButterKnife's posted reset is dropped.
 */
package unnamed

import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.evsanix.viponetoone.ui.dialog.ConfirmSuspendContractDialog
import com.evsanix.viponetoone.ui.dialog.ConfirmSuspendContractDialog_ViewBinding

/**
 * ConfirmSuspendContractDialog_ViewBinding 绑定的确定按钮
 */
class ConfirmSuspendOkListener(private val binding: ConfirmSuspendContractDialog_ViewBinding, private val target: ConfirmSuspendContractDialog) : DebouncingOnClickListener() {
    /**
     * Same target method as the close listener; only the clicked view differs.
     */
    override fun doClick(v: View) {
        target.onViewClicked(v)
    }
}
