/*
 * Opens a success case in WebActivity: the ViewHolder in the view tag gives the row index, whose
 * s_id is appended to NetApi.SUCCESS_CASE_DETAIL.
 */
package unnamed

import android.content.Intent
import android.view.View

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.network.NetApi
import com.evsanix.viponetoone.ui.activity.WebActivity
import com.evsanix.viponetoone.ui.adpater.SuccessCaseAdapter
import com.evsanix.viponetoone.util.StringUtil

class SuccessCaseClickListener(private val adapter: SuccessCaseAdapter, private val imgUrl: String?, private val content: String?) : View.OnClickListener {
    override fun onClick(v: View) {
        // Untagged views are ignored.
        if (null == v.tag) return
        val index = (v.tag as SuccessCaseAdapter.ViewHolder).pos

        val url = NetApi.SUCCESS_CASE_DETAIL + adapter.successCases[index]!!.s_id
        val intent = Intent(v.context, WebActivity::class.java)
        intent.putExtra("title", StringUtil.getRes(R.string.frag_succ_tv_successcase))
        intent.putExtra("url", url)
        // imgUrl and content come from the constructor, not from the tapped row, and may be null.
        intent.putExtra("imgUrl", imgUrl)
        intent.putExtra("content", content)
        v.context.startActivity(intent)
    }
}
