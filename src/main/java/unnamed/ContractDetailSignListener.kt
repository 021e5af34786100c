/*
 * Dialog callback for one contract row: when ContractDialog reports checkSuccess, it sets is_sign
 * to 2 on the contract at the position captured at construction and refreshes the whole adapter if
 * present.
 */
package unnamed

import com.evsanix.viponetoone.ui.activity.my.ContractDetailActivity
import com.evsanix.viponetoone.ui.dialog.ContractDialog

class ContractDetailSignListener(private val activity:ContractDetailActivity,private val position:Int):ContractDialog.DialogCallbackListenter{
    override fun checkSuccess() {
        activity.contractList[position].is_sign=2
        activity.adapter?.notifyDataSetChanged()
    }

}
