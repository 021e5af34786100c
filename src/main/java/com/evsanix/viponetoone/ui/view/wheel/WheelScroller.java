/*
 * Touch moves go straight to the listener as pixel deltas, while a fling or a call to scroll runs
 * the Scroller and queues messages on animationHandler. The Scroller, lastScrollY and the handler
 * are shared with the helper classes through the static accessors. isScrollingPerformed pairs the
 * listener's start and finish calls: onStarted fires once per run, and onFinished fires only after
 * it. setNextMessage drops all pending messages before queuing one, so at most the latest step is
 * waiting.
 */
package com.evsanix.viponetoone.ui.view.wheel;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import unnamed.WheelFlingListener;
import unnamed.WheelScrollHandler;

/**
 * 把触摸、快滑和滚动请求换算成竖直距离交给 ScrollingListener。WheelScrollHandler 逐条消息推进动画：
 * 消息码 0 以 onScrollFinished 结束，其他消息码以 justify 结束，justify 自己的一步（码 0）再结束。
 */
public class WheelScroller {

    /**
     * Gets each movement as a signed pixel distance; onStarted and onFinished come in pairs around
     * one run.
     */
    public interface ScrollingListener {
        void onStarted();

        void onScroll(int distance);

        void onFinished();

        /**
         * Called when the movement has stopped, to bring the wheel back onto a row.
         */
        void onJustify();
    }

    /**
     * Message codes queued on animationHandler through setNextMessage.
     */
    private static final int MESSAGE_JUSTIFY = 0;
    private static final int MESSAGE_SCROLL = 1;
    /**
     * Default length of a scroll in ms, used when scroll is called with time 0.
     */
    private static final int SCROLLING_DURATION = 400;

    private final ScrollingListener listener;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private final Handler animationHandler;
    /**
     * Last Y reported by the Scroller; zeroed in scroll because every started scroll begins at y
     * 0.
     */
    private int lastScrollY;
    /**
     * Advanced only by the whole pixels already sent, so fractions carry over: down at 100.0 and a
     * move to 105.7 send 5 and keep 105.0, and a move to 106.4 then sends 1.
     */
    private float lastTouchedY;
    /**
     * True from the listener's onStarted until onScrollFinished calls onFinished.
     */
    private boolean isScrollingPerformed;

    public WheelScroller(Context context, ScrollingListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The handler runs on the looper of the thread that builds this scroller, and its messages
        // go to WheelScrollHandler.
        animationHandler = new Handler(new WheelScrollHandler(this));
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                // A new touch stops a running scroll and drops queued steps, so the finger takes
                // over at once.
                scroller.forceFinished(true);
                animationHandler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_MOVE:
                // Truncated toward zero; a finger moving down gives a positive distance.
                int distance = (int) (event.getY() - lastTouchedY);
                if (distance != 0) {
                    startScrolling();
                    listener.onScroll(distance);
                    lastTouchedY += distance;
                }
                break;
        }
        // The detector sees every event; when it does not handle the up event, the wheel is
        // snapped back onto a row here.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        // Always consumes the event so the rest of the gesture keeps arriving.
        return true;
    }

    /**
     * Scrolls distance pixels (positive moves the rows up) over time ms, or the default duration
     * when time is 0.
     */
    public void scroll(int distance, int time) {
        // Any running scroll is cut off before the new one; for example scroll(120, 0) moves 120
        // px over 400 ms.
        scroller.forceFinished(true);
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
        setNextMessage(this, MESSAGE_SCROLL);
        startScrolling();
    }

    public void stopScrolling() {
        // Only stops the Scroller; messages already queued on the handler stay queued.
        scroller.forceFinished(true);
    }

    public void justify() {
        // The listener adjusts first, then the justify step is queued, replacing any pending
        // message.
        listener.onJustify();
        setNextMessage(this, MESSAGE_JUSTIFY);
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            listener.onStarted();
        }
    }

    /**
     * onFinished fires only when a start was reported, and clearing the flag lets the next
     * movement report onStarted again.
     */
    public static void onScrollFinished(WheelScroller wheelScroller) {
        if (wheelScroller.isScrollingPerformed) {
            wheelScroller.listener.onFinished();
            wheelScroller.isScrollingPerformed = false;
        }
    }

    public static void setNextMessage(WheelScroller wheelScroller, int message) {
        // A null token removes every callback and message, so the queue holds only this one.
        wheelScroller.animationHandler.removeCallbacksAndMessages(null);
        wheelScroller.animationHandler.sendEmptyMessage(message);
    }

    /**
     * These static accessors give the helper classes the private scroller, offset, listener and
     * handler.
     */
    public static Scroller getScroller(WheelScroller wheelScroller) {
        return wheelScroller.scroller;
    }

    public static int getLastScrollY(WheelScroller wheelScroller) {
        return wheelScroller.lastScrollY;
    }

    public static void setLastScrollY(WheelScroller wheelScroller, int lastScrollY) {
        wheelScroller.lastScrollY = lastScrollY;
    }

    public static ScrollingListener getListener(WheelScroller wheelScroller) {
        return wheelScroller.listener;
    }

    public static Handler getAnimationHandler(WheelScroller wheelScroller) {
        return wheelScroller.animationHandler;
    }
}
