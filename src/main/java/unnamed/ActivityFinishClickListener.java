/*
 * Click listener that finishes the given activity when the view is clicked.
 */
package unnamed;

import android.view.View;

import com.evsanix.viponetoone.ui.base.BaseActivity;

public final class ActivityFinishClickListener implements View.OnClickListener
{
    final BaseActivity activity;

    public ActivityFinishClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // A null activity turns the click into a no-op instead of throwing.
        if (activity != null)
        {
            activity.finish();
        }
    }
}
