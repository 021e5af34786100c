/*
 * On checkSuccess from ContractDialog, marks the contract at the fixed constructor position with
 * is_sign 2, then calls notifyDataSetChanged on the adapter when it is not null.
 */
package unnamed

import com.evsanix.viponetoone.ui.activity.my.ContractDetailActivity
import com.evsanix.viponetoone.ui.dialog.ContractDialog

class ContractDetailSignListener2(private val activity:ContractDetailActivity, private val position:Int):ContractDialog.DialogCallbackListenter{
    override fun checkSuccess() {
        activity.contractList[position].is_sign=2
        activity.adapter?.notifyDataSetChanged()
    }
}
