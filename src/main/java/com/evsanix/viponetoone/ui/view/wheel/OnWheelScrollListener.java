package com.evsanix.viponetoone.ui.view.wheel;

/**
 * Told when a WheelView starts and finishes scrolling.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
