/*
 * Opens the member detail screen from the splash member list; the view tag holds the row position,
 * and adapter.currentSex picks the list to read.
 */
package unnamed

import android.content.Intent
import android.view.View

import com.evsanix.viponetoone.ui.activity.serviceintro.LadyAndGentlemanDetailActivity
import com.evsanix.viponetoone.ui.adpater.SplashMemberAdapter
import com.evsanix.viponetoone.util.Util

class SplashMemberClickListener(private val adapter: SplashMemberAdapter) : View.OnClickListener{
    override fun onClick(v: View) {
        if (v.tag == null) return
        // The tag is turned into text and parsed by Util.getInteger.
        val position = Util.getInteger(v.tag.toString())
        // currentSex 1 reads manList; any other value reads womenList.
        if (adapter.currentSex == 1) {
            // Positions at or past the list end return silently, e.g. position 3 with a 3-entry
            // list opens nothing.
            if (position >= adapter.manList!!.size) return
            // Both branches send the same extras apart from currentSex, which is man or woman.
            val manIntent = Intent(adapter.context, LadyAndGentlemanDetailActivity::class.java)
                    .putExtra("currentSex", "man")
                    .putExtra("cjjldata", adapter.manList!![position])
                    .putExtra("show_button", true)
                    .putExtra("single_photo", true)
                    .putExtra("tiao", "service")
            adapter.context.startActivity(manIntent)
        } else {
            if (position >= adapter.womenList!!.size) return
            val womenIntent = Intent(adapter.context, LadyAndGentlemanDetailActivity::class.java)
                    .putExtra("currentSex", "woman")
                    .putExtra("cjjldata", adapter.womenList!![position])
                    .putExtra("show_button", true)
                    .putExtra("single_photo", true)
                    .putExtra("tiao", "service")
            adapter.context.startActivity(womenIntent)
        }
    }
}
