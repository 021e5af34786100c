/*
 * Closes the birthday dialog on any click; the clicked view, which may be null, is ignored.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.dialog.BirthdayDialog

/**
 * 生日祝福的监听
 */
class BirthdayDialogDismissListener(private val dialog: BirthdayDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
