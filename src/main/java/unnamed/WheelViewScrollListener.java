/*
 * Applies WheelScroller events to a WheelView. It flags and announces the start, then moves the
 * view by each distance while clamping the scrolling offset to one view height either way. On
 * finish, it announces the end and clears the offset.
 */
package unnamed;

import com.evsanix.viponetoone.ui.view.wheel.WheelScroller;
import com.evsanix.viponetoone.ui.view.wheel.WheelView;

public class WheelViewScrollListener implements WheelScroller.ScrollingListener
{
    final WheelView wheelView;

    public WheelViewScrollListener(WheelView wheelView)
    {
        this.wheelView = wheelView;
    }

    @Override
    public void onStarted()
    {
        WheelView.setScrollingPerformed(wheelView, true);
        wheelView.notifyScrollingListenersAboutStart();
    }

    @Override
    public void onScroll(int distance)
    {
        WheelView.doScroll(wheelView, distance);
        int height = wheelView.getHeight();
        // With height 200, an offset of 250 becomes 200 and the scroller stops; -250 likewise
        // becomes -200.
        if (WheelView.getScrollingOffset(wheelView) > height)
        {
            WheelView.setScrollingOffset(wheelView, height);
            WheelView.getScroller(wheelView).stopScrolling();
        }
        else
        {
            if (WheelView.getScrollingOffset(wheelView) < -height)
            {
                WheelView.setScrollingOffset(wheelView, -height);
                WheelView.getScroller(wheelView).stopScrolling();
            }
        }
    }

    @Override
    public void onFinished()
    {
        // The end notice goes out only if scrolling was flagged as performed, and the flag is then
        // cleared.
        if (WheelView.isScrollingPerformed(wheelView))
        {
            wheelView.notifyScrollingListenersAboutEnd();
            WheelView.setScrollingPerformed(wheelView, false);
        }

        WheelView.setScrollingOffset(wheelView, 0);
        wheelView.invalidate();
    }

    @Override
    public void onJustify()
    {
        // An offset within one pixel is left alone; a larger offset is passed to scroll so it can
        // settle.
        if (Math.abs(WheelView.getScrollingOffset(wheelView)) > 1)
        {
            WheelView.getScroller(wheelView)
                    .scroll(WheelView.getScrollingOffset(wheelView), 0);
        }
    }
}
