package unnamed

import android.view.View

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.util.WorkLog.OperationLog

class BackClickListener3(private val activity: CommonTitleActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Only the two return views act; clicks from any other view are ignored.
        when (v.id) {
            R.id.lt_main_return, R.id.iv_main_return -> {
                OperationLog.onClick("返回按钮")
                activity.onBackPressed()
            }
        }
    }
}
