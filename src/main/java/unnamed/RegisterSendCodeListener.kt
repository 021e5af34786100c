/*
 * Confirm action of the phone dialog opened by RegisterPhoneCheckListener. It reads the
 * registration phone field, encrypts it with AES and sends it in a code request whose callback
 * wraps this listener.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.network.request.RegisterGetvcodeRequest
import com.evsanix.viponetoone.ui.activity.register.RegisterSendCodeCallback
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity
import com.evsanix.viponetoone.ui.view.ClearEditText
import com.evsanix.viponetoone.util.encryption.AES

class RegisterSendCodeListener(val registerListener: RegisterPhoneCheckListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The callback is created before the field is read, and the phone value is passed only at
        // execute time.
        val request = RegisterGetvcodeRequest(RegisterSendCodeCallback(this), true, RegistersActivity::class.java.simpleName)
        val phone = registerListener.activity.findViewById<ClearEditText>(R.id.etRegisterAccount)?.text?.toString()
        request.execute(AES.encrypt(phone))
    }
}
