/*
 * When a dialog is dismissed, schedules HideSoftInputOnDismissRunnable on a Handler 500 ms later
 * to hide the keyboard for the stored activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

public final class SoftInputHideOnDismissListener implements DialogInterface.OnDismissListener {
    final Activity activity;

    public SoftInputHideOnDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        new Handler().postDelayed(new HideSoftInputOnDismissRunnable(this), 500);
    }
}
