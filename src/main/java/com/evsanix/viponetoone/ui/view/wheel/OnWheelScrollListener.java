/*
 * Receives the calls made by WheelView's notifyScrollingListenersAboutStart and
 * notifyScrollingListenersAboutEnd methods.
 */
package com.evsanix.viponetoone.ui.view.wheel;

/**
 * 滚轮开始与结束滚动时的回调
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
