/*
 * Positive-button handler that dismisses dialogToDismiss and then passes the clicked view to the
 * optional listener. The listener is called only after the dismissal and is skipped when null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evsanix.viponetoone.ui.dialog.CustomDialog;

public class CustomDialogPositiveClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final Dialog dialogToDismiss;
    final View.OnClickListener listener;

    public CustomDialogPositiveClickListener(CustomDialog dialog, Dialog dialogToDismiss, View.OnClickListener listener) {
        this.dialog = dialog;
        this.dialogToDismiss = dialogToDismiss;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.dialogToDismiss.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
