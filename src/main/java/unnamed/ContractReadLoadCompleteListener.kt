/*
 * PDF viewer load-complete callback that dismisses the dialog tied to ContractReadActivity's
 * mContext once loading ends; the page count is not used.
 */
package unnamed

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.evsanix.viponetoone.ui.activity.my.ContractReadActivity
import com.evsanix.viponetoone.util.DialogUtil

class ContractReadLoadCompleteListener(private val activity:ContractReadActivity):OnLoadCompleteListener{
    override fun loadComplete(nbPages: Int) {
        DialogUtil.dismissDialog(activity.mContext)
    }
}
