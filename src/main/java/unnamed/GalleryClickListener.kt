/*
 * Opens the full-screen gallery at the tapped photo, passing every photo URL held by the adapter.
 */
package unnamed

import android.content.Intent
import android.view.View

import com.evsanix.viponetoone.ui.activity.MPGalleryActivity
import com.evsanix.viponetoone.ui.adpater.HorizontalListViewAdapter

class GalleryClickListener(private val adapter: HorizontalListViewAdapter,
                           private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (adapter.fragment.activity != null) {
            val intent = Intent(adapter.fragment.context, MPGalleryActivity::class.java)
            // Shifts the zero-based position by one, so the third photo, position 2, is sent as 3.
            intent.putExtra("currentPosition", position + 1)
            // adapter.list must be an ArrayList at runtime for this cast to succeed.
            intent.putStringArrayListExtra("mMemberAllPhotoUrls", adapter.list as ArrayList<String>)
            adapter.fragment.activity!!.startActivity(intent)
        }
    }
}
