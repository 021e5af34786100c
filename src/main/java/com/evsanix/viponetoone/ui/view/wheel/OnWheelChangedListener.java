/*
 * WheelView.setCurrentItem calls this only when the index really changes, passing old first.
 */
package com.evsanix.viponetoone.ui.view.wheel;

/**
 * 滚轮当前项改变时的回调
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
