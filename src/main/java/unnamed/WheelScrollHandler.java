/*
 * Runs one animation step of a WheelScroller per message. Each step advances the scroller, reports
 * the change in y to the listener, and re-sends the same message until the scroll ends. The
 * message code picks the ending: 0 finishes the scroll, and any other value justifies.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evsanix.viponetoone.ui.view.wheel.WheelScroller;

public class WheelScrollHandler implements Handler.Callback
{
    final WheelScroller scroller;

    public WheelScrollHandler(WheelScroller scroller)
    {
        this.scroller = scroller;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        WheelScroller.getScroller(scroller).computeScrollOffset();
        int currY = WheelScroller.getScroller(scroller).getCurrY();
        // Delta is last minus current. For example, last 0 and current 30 gives -30, so onScroll
        // sees the opposite sign of the scroller's motion.
        int delta = WheelScroller.getLastScrollY(scroller) - currY;
        WheelScroller.setLastScrollY(scroller, currY);
        if (delta != 0)
        {
            WheelScroller.getListener(scroller).onScroll(delta);
        }

        // scrolling is not finished when it comes to final Y
        // so, finish it manually
        if (Math.abs(currY - WheelScroller.getScroller(scroller).getFinalY()) < 1)
        {
            currY = WheelScroller.getScroller(scroller).getFinalY();
            WheelScroller.getScroller(scroller).forceFinished(true);
        }
        // Re-sending msg.what keeps the step loop going and carries the same ending code.
        if (!WheelScroller.getScroller(scroller).isFinished())
        {
            WheelScroller.getAnimationHandler(scroller).sendEmptyMessage(msg.what);
        }
        else if (msg.what == 0)
        {
            WheelScroller.onScrollFinished(scroller);
        }
        else
        {
            scroller.justify();
        }
        return true;
    }
}
