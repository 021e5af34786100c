/*
 * Closes the dialog that ContractDialog currently tracks as current, and does nothing when there
 * is none.
 */
package unnamed;

import android.view.View;

import com.evsanix.viponetoone.ui.dialog.ContractDialog;

public final class ContractDialogDismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ContractDialog.getCurrentDialog() != null) {
            ContractDialog.getCurrentDialog().dismiss();
        }
    }
}
