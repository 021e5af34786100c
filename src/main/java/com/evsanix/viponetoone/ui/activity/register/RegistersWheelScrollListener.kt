/*
 * Implements the wheel scroll listener with empty start and finish callbacks, so scrolling a
 * WheelView triggers nothing here.
 */
package com.evsanix.viponetoone.ui.activity.register

import com.evsanix.viponetoone.ui.view.wheel.OnWheelScrollListener
import com.evsanix.viponetoone.ui.view.wheel.WheelView

internal class RegistersWheelScrollListener : OnWheelScrollListener {

    override fun onScrollingStarted(wheel: WheelView) {}

    override fun onScrollingFinished(wheel: WheelView) {}

}
