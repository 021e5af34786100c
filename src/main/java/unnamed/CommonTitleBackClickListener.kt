package unnamed

import android.view.View

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.util.WorkLog.OperationLog

class CommonTitleBackClickListener(private val activity: CommonTitleActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Only the two return views of the title bar act; clicks from any other view are ignored.
        when (v.id) {
            R.id.titleLeftButton, R.id.titleLeftImgButton -> {
                OperationLog.onClick("返回按钮")
                activity.onBackPressed()
            }
        }
    }
}
