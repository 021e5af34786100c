/*
 * Denial action that opens the denied-forever dialog for the held activity. It acts only when
 * AndPermission finds always-denied permissions among those passed in.
 */
package unnamed;

import android.app.Activity;

import com.evsanix.viponetoone.util.PermissionUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public final class PermissionDeniedSettingsAction implements Action<List<String>>
{
    final Activity activity;

    public PermissionDeniedSettingsAction(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions)
    {
        // If none are always denied, nothing is shown.
        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions))
        {
            PermissionUtil.showDeniedForeverDialog(activity);
        }
    }
}
