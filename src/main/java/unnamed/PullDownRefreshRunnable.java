/*
 * Calls the listener's pull-down refresh callback with the PullToRefreshBase when run. Nothing
 * happens when no listener is set.
 */
package unnamed;

import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshBase;

public class PullDownRefreshRunnable implements Runnable {
    private final PullToRefreshBase base;

    public PullDownRefreshRunnable(PullToRefreshBase base) {
        this.base = base;
    }

    @Override public void run() {
        if (base.getOnRefreshListener() != null) {
            base.getOnRefreshListener().onPullDownToRefresh(base);
        }
    }
}
