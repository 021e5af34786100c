/*
 * Gesture listener for a WheelScroller that claims scroll gestures and turns flings into a
 * vertical fling of its underlying scroller.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evsanix.viponetoone.ui.view.wheel.WheelScroller;

public class WheelFlingListener extends GestureDetector.SimpleOnGestureListener
{
    final WheelScroller scroller;

    public WheelFlingListener(WheelScroller scroller)
    {
        this.scroller = scroller;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // The fling starts at y 0 with the gesture's velocity negated, and the y limits of
        // ±2147483647 leave it practically unbounded.
        WheelScroller.setLastScrollY(scroller, 0);
        WheelScroller.getScroller(scroller).fling(0, WheelScroller.getLastScrollY(scroller), 0,
                (int) -velocityY, 0, 0, -0x7fffFfff, 0x7fffFfff);
        // Message code 0 is what WheelScrollHandler treats as ending in onScrollFinished rather
        // than justify.
        WheelScroller.setNextMessage(scroller, 0);

        return true;
    }
}
