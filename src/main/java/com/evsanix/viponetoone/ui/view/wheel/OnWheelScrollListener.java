package com.evsanix.viponetoone.ui.view.wheel;

/**
 * Written for this build (missing from the first commit): told when a WheelView starts and
 * finishes scrolling.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
