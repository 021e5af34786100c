package unnamed

import android.widget.CompoundButton
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity

/**
 * Keeps chaxbox in step with the checkbox and then refreshes the commit button's state.
 */
class RegisterAgreementCheckListener(private val activity: RegistersActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        activity.chaxbox = isChecked
        activity.updateCommitButton()
    }

}
