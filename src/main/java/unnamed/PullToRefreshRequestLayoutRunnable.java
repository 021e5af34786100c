/*
 * Asks a PullToRefreshBase for a new layout pass whenever run, so the request can be posted and
 * carried out later.
 */
package unnamed;

import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshBase;

public class PullToRefreshRequestLayoutRunnable implements Runnable {
    private final PullToRefreshBase base;

    public PullToRefreshRequestLayoutRunnable(PullToRefreshBase base) {
        this.base = base;
    }

    @Override public void run() {
        base.requestLayout();
    }
}
