/*
 * Grant action that reports success to an optional PermissionCallBack by calling isGranted(true);
 * the granted permission list is not passed on.
 */
package unnamed;

import com.evsanix.viponetoone.util.PermissionUtil;
import com.yanzhenjie.permission.Action;

import java.util.List;

public final class PermissionGrantedAction implements Action<List<String>>
{
    final PermissionUtil.PermissionCallBack callback;

    public PermissionGrantedAction(PermissionUtil.PermissionCallBack callback)
    {
        this.callback = callback;
    }

    @Override
    public void onAction(List<String> permissions)
    {
        // A null callback is skipped.
        if (callback != null)
        {
            callback.isGranted(true);
        }
    }
}
