/*
 * Opens the detail screen for a tapped row: the view tag holds the row's ViewHolder, whose pos
 * selects the entry in the adapter's list to send.
 */
package unnamed

import android.content.Intent
import android.view.View

import com.evsanix.viponetoone.ui.activity.serviceintro.LadyAndGentlemanDetailActivity
import com.evsanix.viponetoone.ui.adpater.CjjlAdapter

class CjjlItemClickListener(private val adapter: CjjlAdapter) : View.OnClickListener {

    override fun onClick(v: View) {
        // Views without a holder tag are ignored.
        if (v.tag == null) return
        val holder = v.tag as CjjlAdapter.ViewHolder
        var index = holder.pos
        // A position at or past the list end does nothing, e.g. pos 5 with 5 entries.
        if (index < adapter.list.size) {
            val intent = Intent(adapter.mActivity, LadyAndGentlemanDetailActivity::class.java)
            intent.putExtra("cjjldata", adapter.list[index])
            intent.putExtra("tiao", "service")
            adapter.mActivity?.startActivity(intent)
        }
    }
}
