package unnamed

import android.content.Intent
import android.view.View
import com.evsanix.viponetoone.ui.activity.login.GetEmailCodeCallback
import com.evsanix.viponetoone.ui.activity.login.LoginActivity

class FindBackPasswordSuccessClickListener(private val activity:GetEmailCodeCallback):View.OnClickListener{
    override fun onClick(v: View?) {
        // Finishing after the start keeps this screen off the back stack once login opens.
        val intent = Intent(activity.activity.mContext, LoginActivity::class.java)
        activity.activity.startActivity(intent)
        activity.activity.finish()
    }
}
