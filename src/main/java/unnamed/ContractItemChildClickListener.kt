/*
 * Forwards child-view taps in the contract list to ContractDetailActivity.onContractChildClick,
 * passing the tapped view, its contract and the index.
 */
package unnamed

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evsanix.viponetoone.ui.activity.my.ContractDetailActivity

class ContractItemChildClickListener(private val activity:ContractDetailActivity):BaseQuickAdapter.OnItemChildClickListener{
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // Positions at or past the end of contractList are ignored, so the lookup below cannot go
        // out of bounds.
        if (position>=activity.contractList.size) return
        val contract = activity.contractList[position]
        activity.onContractChildClick(view, contract, position)
    }
}
