/*
 * Click listener that dismisses via DialogUtil.dismissDialog for its context, then passes the
 * click on to a wrapped listener if one was given.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.evsanix.viponetoone.util.DialogUtil;

public final class DismissDialogClickListener implements View.OnClickListener
{
    final Context context;
    final View.OnClickListener listener;

    public DismissDialogClickListener(Context context, View.OnClickListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        DialogUtil.dismissDialog(context);

        // The dismissal always happens first, even when no listener follows.
        if (listener != null)
        {
            listener.onClick(v);
        }
    }
}
