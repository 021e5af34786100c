/*
 * Watches drag moves on the lesson type scroll view to switch pull-to-refresh on or off and to
 * load more lessons at the bottom.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.fragment.video.LoveLessonTypeFragment

class LessonTypeScrollTouchListener(val fragment : LoveLessonTypeFragment) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {

        if (event.action == MotionEvent.ACTION_MOVE) {
            val scrollY = v.scrollY
            val height = v.height

            val scrollViewLoveLessonType = fragment.view?.findViewById<ScrollView>(R.id.scrollViewLoveLessonType)
            val measuredHeight = scrollViewLoveLessonType?.getChildAt(0)?.measuredHeight

            // Refresh is allowed only while the view is scrolled fully to the top. Any nonzero
            // offset turns it off.
            if (scrollY == 0) {
                fragment.canRefresh = true
            } else {
                fragment.canRefresh = false
            }

            // Bottom test: an offset of 600 plus a view height of 800 against content of 1400
            // counts as reached. The scroll view and its first child must exist, or the !! throws.
            if (scrollY + height >= measuredHeight!!) {

                if (fragment.noMoreData) {
                    return false
                }

                val llPullToLoadFooterContent = fragment.view?.findViewById<LinearLayout>(R.id.llPullToLoadFooterContent)
                llPullToLoadFooterContent?.visibility = View.VISIBLE

                // The refreshing flag is set before the call, so later move events at the bottom
                // do not start a second load.
                if (!fragment.refreshing) {
                    fragment.refreshing = true
                    fragment.loadLessonData()
                }
            }

        }

        // Always returns false, so the scroll view still scrolls normally.
        return false
    }

}
