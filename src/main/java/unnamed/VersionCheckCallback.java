/*
 * Callback for a version check response. When the response is a VersionEntity with a URL, it marks
 * VipCache as having a new version and builds an update dialog from dialog_update_layout. The
 * title comes from a string resource and the body from the entity's message. The OK and cancel
 * buttons get listeners that share the entity and dialog. The dialog is shown only while the
 * activity is not finishing, and a forced update makes it non-cancelable.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.VersionEntity;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.util.StringUtil;

public final class VersionCheckCallback extends BaseVipRequest.BaseDataBack<VersionEntity> {
    final Activity activity;

    public VersionCheckCallback(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseEntity response) {
        final VersionEntity entity;

        // Null or non-VersionEntity responses are ignored, and so is an entity with an empty url.
        if (response == null || !(response instanceof VersionEntity)) {
            return;
        }
        entity = (VersionEntity) response;
        if (TextUtils.isEmpty(entity.url)) return;

        // The new-version flag is set before the finishing check, so it stays set even when the
        // dialog never appears.
        VipCache.isNewVersion = true;

        Dialog dialog = new Dialog(activity,R.style.custom_dialog);

        String title = StringUtil.getRes(R.string.MainActivity_newversion);

        String content = "";
        // A missing message leaves the body text empty rather than null.
        if (!TextUtils.isEmpty(entity.msg)) content = entity.msg;

        View view = LayoutInflater.from(AppController.getInstance()).inflate(R.layout.dialog_update_layout,null);

        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.update_content)).setText(content);

        view.findViewById(R.id.ok).setOnClickListener(new UpdateClickListener(this, entity, dialog));

        ((Button) view.findViewById(R.id.ok)).setText(R.string.update);

        view.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this, entity, dialog));
        dialog.setOnDismissListener(new UpdateDismissListener(this));

        dialog.setContentView(view);
        // Nothing is shown for a finishing activity, but the listeners have already been attached
        // by this point.
        if (activity != null && activity.isFinishing()) return;
        dialog.show();
        // These settings apply after show(); with isForce "1", back presses and outside taps no
        // longer close the dialog.
        if (!TextUtils.isEmpty(entity.isForce) && "1".equalsIgnoreCase(entity.isForce)) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }
}
