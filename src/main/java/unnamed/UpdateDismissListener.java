/*
 * Dismiss listener set on the update dialog; its onDismiss body is empty, so dismissing has no
 * further effect.
 */
package unnamed;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnDismissListener {
    final VersionCheckCallback owner;

    UpdateDismissListener(VersionCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
