/*
 * Confirm handler that turns on the cache-over-mobile-network setting, runs the optional listener,
 * and then dismisses dialogToDismiss.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evsanix.viponetoone.ui.dialog.CustomDialog;
import com.evsanix.viponetoone.util.SharedPreferencesUtil;

public class MobileNetCacheConfirmClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final View.OnClickListener listener;
    final Dialog dialogToDismiss;

    public MobileNetCacheConfirmClickListener(CustomDialog dialog, View.OnClickListener listener, Dialog dialogToDismiss) {
        this.dialog = dialog;
        this.listener = listener;
        this.dialogToDismiss = dialogToDismiss;
    }

    @Override
    public void onClick(View v) {
        // The setting is written before the listener is called, and the dialog is dismissed only
        // after the listener returns, the reverse of the CustomDialog button listeners.
        SharedPreferencesUtil.setCacheByMobileNet(true);
        if (listener != null) {
            listener.onClick(v);
        }
        dialogToDismiss.dismiss();
    }
}
