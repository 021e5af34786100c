/*
 * Forwards list item clicks to the lesson type fragment's own onItemClick, passing the same
 * parent, view, position and id.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.evsanix.viponetoone.ui.fragment.video.LoveLessonTypeFragment

class LessonTypeItemClick(val fragment : LoveLessonTypeFragment) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        fragment.onItemClick(parent, view, position, id)
    }

}
