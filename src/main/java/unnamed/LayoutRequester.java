/*
 * Lets the CoordinatorLayout's requestLayout call be deferred, for example through View.post, so
 * the layout pass is requested only when the runnable executes.
 */
package unnamed;

import android.support.design.widget.CoordinatorLayout;

/**
 * 触发requestLayout方法
 */
public final class LayoutRequester implements Runnable {

    final CoordinatorLayout coordinatorLayout;

    public LayoutRequester(CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override
    public void run() {
        coordinatorLayout.requestLayout();
    }
}
