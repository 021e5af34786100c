/*
 * Dialog button listener that resumes the pending permission request by calling execute on its
 * RequestExecutor, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.yanzhenjie.permission.RequestExecutor;

public final class RequestRetryClickListener implements DialogInterface.OnClickListener
{
    final RequestExecutor executor;

    public RequestRetryClickListener(RequestExecutor executor)
    {
        this.executor = executor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        executor.execute();
    }
}
