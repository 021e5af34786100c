/*
 * Puts a PullToRefreshBase into its refreshing state, then scrolls so the header is shown.
 */
package unnamed;

import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshBase;

public class PullToRefreshStartRunnable implements Runnable {
    private final PullToRefreshBase base;
    private final boolean animate;

    public PullToRefreshStartRunnable(PullToRefreshBase base, boolean animate) {
        this.base = base;
        this.animate = animate;
    }

    @Override public void run() {
        // The target is negative to reveal the header above the content. For example, a 120px
        // header gives a target of -120.
        int newScrollValue = -base.getHeaderHeight();
        // The scroll takes 150 ms when animated, and 0 jumps straight to the target.
        int smoothScrollDuration = animate ? 150 : 0;
        // Make sure the SubViews are configured to display the
        // refreshing state
        base.startRefreshing();


        base.smoothScrollTo(newScrollValue, smoothScrollDuration, 0);
    }
}
