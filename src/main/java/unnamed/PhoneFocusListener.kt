/*
 * Focus listener that forwards only the gained-or-lost flag to the activity's onPhoneFocusChange;
 * the view itself is dropped.
 */
package unnamed

import android.view.View

import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity

class PhoneFocusListener(private val activity: AppServiceActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        activity.onPhoneFocusChange(hasFocus)
    }
}
