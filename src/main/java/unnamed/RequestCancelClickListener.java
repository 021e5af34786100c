/*
 * Dialog button listener that cancels the pending permission request through its RequestExecutor;
 * the dialog and button index are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.yanzhenjie.permission.RequestExecutor;

public final class RequestCancelClickListener implements DialogInterface.OnClickListener
{
    final RequestExecutor executor;

    public RequestCancelClickListener(RequestExecutor executor)
    {
        this.executor = executor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        executor.cancel();
    }
}
