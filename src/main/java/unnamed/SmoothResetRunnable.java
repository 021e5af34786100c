/*
 * Runnable that sets the smooth field of the given PullToRefreshListView back to false each time
 * it runs.
 */
package unnamed;

import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshListView;

public class SmoothResetRunnable implements Runnable
{
    final PullToRefreshListView listView;

    public SmoothResetRunnable(PullToRefreshListView listView)
    {
        this.listView = listView;
    }

    @Override
    public void run()
    {
        listView.smooth = false;
    }
}
