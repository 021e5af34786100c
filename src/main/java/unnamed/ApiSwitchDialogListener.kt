/*
 * Handles a choice made in the API switch dialog on the settings screen, which is dismissed first.
 * Item 0 opens WebActivity with one of two URLs, picked by the SDK config's API_SETTING. A higher
 * item is saved and a toast is shown, then AppRestartRunnable runs.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.widget.LinearLayout
import com.evsanix.agent.j_libs.J_SDK
import com.evsanix.agent.j_libs.utils.SharedPreUtil
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.WebActivity
import com.evsanix.viponetoone.ui.activity.setting.SettingActivity
import com.evsanix.viponetoone.util.ToastUtil

class ApiSwitchDialogListener(internal val activity: SettingActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Item 0 takes this branch, and so do the dialog's button codes, which are negative.
        if (which <= 0) {
            val webIntent = Intent(activity.mContext, WebActivity::class.java)
            if (J_SDK.getConfig().API_SETTING == 1) {
                webIntent.putExtra("url", "http://v.staging.example")
            } else {
                webIntent.putExtra("url", "https://v.service.example/")
            }
            activity.startActivity(webIntent)
        } else {
            // The chosen index is stored under API_SETTING_CHANGE_KEY. The delayed runnable then
            // clears the tables and the session and kills the process.
            SharedPreUtil.save("API_SETTING_CHANGE_KEY", which)
            ToastUtil.showToast("切换成功，请重新打开应用！")
            // The 500 ms delay lets the toast appear before the process ends.
            activity.findViewById<LinearLayout>(R.id.updateBtn).postDelayed(AppRestartRunnable(this), 500)
        }
    }
}
