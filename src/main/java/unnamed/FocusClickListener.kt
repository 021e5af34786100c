/*
 * Opens WebActivity for one gallery focus item when clicked, starting it from the gallery's own
 * context.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.evsanix.viponetoone.bean.ServiceIntroduceEntity
import com.evsanix.viponetoone.ui.activity.WebActivity
import com.evsanix.viponetoone.ui.view.GalleryWithPoint

class FocusClickListener(val point: GalleryWithPoint, val focus: ServiceIntroduceEntity.Focus) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(point.context, WebActivity::class.java)
        // focus_title is sent twice, as both "title" and "content". forward_url goes out as "url"
        // and focus_url as "imgUrl".
        intent.putExtra("url", focus.forward_url)
        intent.putExtra("title", focus.focus_title)
        intent.putExtra("imgUrl", focus.focus_url)
        intent.putExtra("content", focus.focus_title)
        // full_page is always true for focus items.
        intent.putExtra("full_page", true)
        point.context.startActivity(intent)
    }

}
