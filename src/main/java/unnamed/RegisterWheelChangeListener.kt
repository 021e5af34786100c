/*
 * Wheel listener that reports each change to the registration activity, passing the wheel and its
 * new value and dropping the old value.
 */
package unnamed

import com.evsanix.viponetoone.ui.activity.register.RegistersActivity
import com.evsanix.viponetoone.ui.view.wheel.OnWheelChangedListener
import com.evsanix.viponetoone.ui.view.wheel.WheelView

class RegisterWheelChangeListener(private val activity: RegistersActivity) : OnWheelChangedListener {
    override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
        activity.afterWheelChange(wheel, newValue)
    }
}
