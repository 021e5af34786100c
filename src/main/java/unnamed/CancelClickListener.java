/*
 * Handles the cancel button of the update dialog. A forced update, where isForce equals "1" in any
 * case, calls VipCache.killAllActivity; otherwise only the dialog is dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.evsanix.viponetoone.bean.VersionEntity;
import com.evsanix.viponetoone.consts.VipCache;

class CancelClickListener implements View.OnClickListener {
    final VersionCheckCallback owner;
    final VersionEntity entity;
    final Dialog dialog;

    CancelClickListener(VersionCheckCallback owner, VersionEntity entity, Dialog dialog) {
        this.owner = owner;
        this.entity = entity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Example: isForce "1" leads to killAllActivity, while "0", an empty string or null just
        // dismisses the dialog.
        if (!TextUtils.isEmpty(entity.isForce) && "1".equalsIgnoreCase(entity.isForce)) {
            VipCache.killAllActivity();
        } else {
            dialog.dismiss();
        }
    }
}
