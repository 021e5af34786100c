package com.evsanix.viponetoone.ui.view.wheel;

/**
 * Written for this build (missing from the first commit): told when a WheelView's current item
 * changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
