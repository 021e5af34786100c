/*
 * PDF viewer error callback for ContractReadActivity that shows a load-failure toast and dismisses
 * the dialog tied to activity.mContext, whatever the Throwable is.
 */
package unnamed

import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.evsanix.viponetoone.ui.activity.my.ContractReadActivity
import com.evsanix.viponetoone.util.DialogUtil
import com.evsanix.viponetoone.util.ToastUtil

class ContractReadErrorListener(private val activity:ContractReadActivity):OnErrorListener{
    override fun onError(t: Throwable?) {
        ToastUtil.showToast("加载失败!")
        DialogUtil.dismissDialog(activity.mContext)
    }
}
