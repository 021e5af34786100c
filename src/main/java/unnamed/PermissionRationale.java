/*
 * Rationale that passes the RequestExecutor to PermissionUtil.showPermissionRationale. It uses the
 * activity captured at construction rather than the context supplied by the library, and the
 * permission list is not used.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.evsanix.viponetoone.util.PermissionUtil;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public final class PermissionRationale implements Rationale<List<String>>
{
    final Activity activity;

    public PermissionRationale(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void showRationale(Context context, List<String> permission, RequestExecutor executor)
    {
        PermissionUtil.showPermissionRationale(activity, executor);
    }
}
