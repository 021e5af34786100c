/*
 * Finishes the contract-reading activity on any click, whatever view was clicked.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.ui.activity.my.ContractReadActivity

class ContractReadCloseListener(private val activity: ContractReadActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }

}
