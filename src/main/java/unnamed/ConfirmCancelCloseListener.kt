/*
 * Forwards a debounced click from the close button to ConfirmCancelSuspendDialog.onViewClicked,
 * passing the clicked view.
 */
package unnamed

import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.evsanix.viponetoone.ui.dialog.ConfirmCancelSuspendDialog
import com.evsanix.viponetoone.ui.dialog.ConfirmCancelSuspendDialog_ViewBinding

/**
 * ConfirmCancelSuspendDialog_ViewBinding 绑定的关闭按钮
 */
class ConfirmCancelCloseListener(private val binding: ConfirmCancelSuspendDialog_ViewBinding, private val target: ConfirmCancelSuspendDialog) : DebouncingOnClickListener() {
    /**
     * The OK listener calls the same method, so only the view passed tells the two buttons apart.
     */
    override fun doClick(v: View) {
        target.onViewClicked(v)
    }
}
