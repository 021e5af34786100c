/*
 * Click listener that first closes a dialog through DialogUtil.dismissDialog for the stored
 * context, then forwards the same click to an optional wrapped listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.evsanix.viponetoone.util.DialogUtil;

public final class DismissDialogChainClickListener implements View.OnClickListener
{
    final Context context;
    final View.OnClickListener listener;

    public DismissDialogChainClickListener(Context context, View.OnClickListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View view)
    {
        DialogUtil.dismissDialog(context);

        // With a null listener, the click only dismisses.
        if (listener != null)
        {
            listener.onClick(view);
        }
    }
}
