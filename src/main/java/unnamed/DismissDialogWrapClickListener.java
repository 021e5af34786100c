/*
 * Click listener that closes a dialog through DialogUtil.dismissDialog for the stored context and
 * then hands the click to an optional wrapped listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.evsanix.viponetoone.util.DialogUtil;

public final class DismissDialogWrapClickListener implements View.OnClickListener
{
    final Context context;
    final View.OnClickListener listener;

    public DismissDialogWrapClickListener(Context context, View.OnClickListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        DialogUtil.dismissDialog(context);

        // A null wrapped listener leaves only the dismissal.
        if (listener != null)
        {
            listener.onClick(v);
        }
    }
}
