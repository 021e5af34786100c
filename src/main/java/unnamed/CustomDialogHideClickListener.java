/*
 * Dismisses dialogToDismiss when clicked, with no other effect. The CustomDialog field is assigned
 * in the constructor and not read afterwards.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evsanix.viponetoone.ui.dialog.CustomDialog;

public class CustomDialogHideClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final Dialog dialogToDismiss;

    public CustomDialogHideClickListener(CustomDialog dialog, Dialog dialogToDismiss) {
        this.dialog = dialog;
        this.dialogToDismiss = dialogToDismiss;
    }

    @Override
    public void onClick(View v) {
        this.dialogToDismiss.dismiss();
    }
}
