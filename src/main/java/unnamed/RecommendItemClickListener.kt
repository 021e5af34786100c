/*
 * Opens RecommendDetailActivity for a tapped recommendation row, passing the fragment's pageType
 * as "type" and the row index as "position".
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.evsanix.viponetoone.ui.activity.recommend.RecommendDetailActivity
import com.evsanix.viponetoone.ui.fragment.recommend.RecommendFragment

class RecommendItemClickListener(val fragment : RecommendFragment) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val intent = Intent(fragment.mContext, RecommendDetailActivity::class.java)
        intent.putExtra("type", fragment.pageType)
        intent.putExtra("position", position)
        // show_button is always true when opened from this list. The row id argument is not sent.
        intent.putExtra("show_button", true)
        fragment.startActivity(intent)
    }

}
