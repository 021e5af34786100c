/*
 * Recomputes the loading layout size of a PullToRefreshBase after layout. It then removes itself
 * from the observer, so the resize happens once per registration.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshBase;

public class PullToRefreshLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PullToRefreshBase base;

    public PullToRefreshLayoutListener(PullToRefreshBase base) {

        this.base = base;
    }

    @Override
    public void onGlobalLayout() {
        base.updateLoadingLayoutSize();
        base.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
