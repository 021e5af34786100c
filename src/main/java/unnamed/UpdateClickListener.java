/*
 * Handles the update button. It opens entity.url with an ACTION_VIEW intent started from the
 * AppController instance, then dismisses the dialog unless the update is forced.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.bean.VersionEntity;

class UpdateClickListener implements View.OnClickListener {
    final VersionCheckCallback owner;
    final VersionEntity entity;
    final Dialog dialog;

    UpdateClickListener(VersionCheckCallback owner, VersionEntity entity, Dialog dialog) {
        this.owner = owner;
        this.entity = entity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(entity.url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from the AppController context rather than
        // from the dialog's activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppController.getInstance().startActivity(intent);
        // An empty, null or "0" isForce dismisses the dialog; any other value, such as "1", keeps
        // it open after the browser starts.
        if (TextUtils.isEmpty(entity.isForce) || "0".equalsIgnoreCase(entity.isForce)) {
            dialog.dismiss();
        }
    }
}
