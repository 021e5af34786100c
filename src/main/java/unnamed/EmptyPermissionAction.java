/*
 * Permission action that does nothing with the permission list it receives.
 */
package unnamed;

import com.yanzhenjie.permission.Action;

import java.util.List;

public final class EmptyPermissionAction implements Action<List<String>>
{
    @Override
    public void onAction(List<String> permissions)
    {
    }
}
