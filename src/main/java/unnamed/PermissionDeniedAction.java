/*
 * Denial action that shows the denied-forever dialog for the stored activity. It does so only when
 * AndPermission reports always-denied permissions in the given list.
 */
package unnamed;

import android.app.Activity;

import com.evsanix.viponetoone.util.PermissionUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public final class PermissionDeniedAction implements Action<List<String>>
{
    final Activity activity;

    public PermissionDeniedAction(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions)
    {
        // When no permission is always denied, the denial is ignored.
        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions))
        {
            PermissionUtil.showDeniedForeverDialog(activity);
        }
    }
}
