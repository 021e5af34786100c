/*
 * Rationale handler that forwards the RequestExecutor to PermissionUtil.showPermissionRationale
 * with its stored activity. It ignores both the context argument and the permission list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.evsanix.viponetoone.util.PermissionUtil;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public final class PermissionRationaleHandler implements Rationale<List<String>>
{
    final Activity activity;

    public PermissionRationaleHandler(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor)
    {
        PermissionUtil.showPermissionRationale(activity, executor);
    }
}
