/*
 * Marks the PullToRefreshBase as resetting and moves its footer loading layout to the RESET state.
 * The header is left unchanged.
 */
package unnamed;

import com.evsanix.viponetoone.ui.view.pullrefreshview.ILoadingLayout;
import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshBase;

public class PullToRefreshResetContentRunnable implements Runnable{
    private final PullToRefreshBase base;

    public PullToRefreshResetContentRunnable(PullToRefreshBase base) {
        this.base = base;
    }

    @Override public void run() {
        base.setResetting(true);
        base.getFooterLoadingLayout().setState(ILoadingLayout.State.RESET);
    }
}
