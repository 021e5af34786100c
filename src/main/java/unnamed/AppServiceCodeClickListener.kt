/*
 * Requests a verification code after the phone number is confirmed in the dialog opened by
 * AppServicePhoneClickListener. It reaches the activity through that listener's public field, and
 * the reply goes to an AppServiceCodeResponse that wraps this listener.
 */
package unnamed

import android.view.View
import android.widget.EditText
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.network.request.ApplyServiceGetCodeRequest
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceCodeResponse
import com.evsanix.viponetoone.util.encryption.AES
import java.util.HashMap

class AppServiceCodeClickListener(val registerListener: AppServicePhoneClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        val params = HashMap<String, String>()
        val phone = registerListener.appServiceActivity.findViewById<EditText>(R.id.etAppServicePhone)?.text.toString()
        // Only the phone number is encrypted; uid and token go into the map unchanged from the
        // activity.
        params["phone"] = AES.encrypt(phone)
        params["uid"] = registerListener.appServiceActivity.usid
        params["token"] = registerListener.appServiceActivity.tokens
        val request = ApplyServiceGetCodeRequest(AppServiceCodeResponse(this), true, AppServiceActivity::class.java.simpleName)
        request.execute(params)
    }
}
