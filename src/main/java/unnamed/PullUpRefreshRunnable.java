/*
 * Calls the listener's pull-up refresh callback with the PullToRefreshBase. Nothing happens when
 * no listener is set.
 */
package unnamed;

import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshBase;

public class PullUpRefreshRunnable implements Runnable {
    private final PullToRefreshBase base;

    public PullUpRefreshRunnable(PullToRefreshBase base) {

        this.base = base;
    }

    @Override public void run() {
        if (base.getOnRefreshListener() != null) {
            base.getOnRefreshListener().onPullUpToRefresh(base);
        }
    }
}
