/*
 * Marks the PullToRefreshBase as resetting and moves its header loading layout to the RESET state.
 * The footer is left unchanged.
 */
package unnamed;

import com.evsanix.viponetoone.ui.view.pullrefreshview.ILoadingLayout;
import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshBase;

public class PullToRefreshResetRunnable implements Runnable{
    private final PullToRefreshBase base;

    public PullToRefreshResetRunnable(PullToRefreshBase base) {
        this.base = base;
    }

    @Override public void run() {
        base.setResetting(true);

        base.getHeaderLoadingLayout().setState(ILoadingLayout.State.RESET);
    }
}
