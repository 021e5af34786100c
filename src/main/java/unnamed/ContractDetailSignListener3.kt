/*
 * ContractDialog success callback that sets is_sign to 2 for the contract at its stored index and
 * redraws the full list through the optional adapter.
 */
package unnamed

import com.evsanix.viponetoone.ui.activity.my.ContractDetailActivity
import com.evsanix.viponetoone.ui.dialog.ContractDialog

class ContractDetailSignListener3(private val activity:ContractDetailActivity, private val position:Int):ContractDialog.DialogCallbackListenter{
    override fun checkSuccess() {
        activity.contractList[position].is_sign=2
        activity.adapter?.notifyDataSetChanged()
    }
}
