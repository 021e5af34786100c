/*
 * Performs one auto-scroll step for the gallery: it shows the page at currentPosition, advances
 * the counter, then calls startAutoScroll again.
 */
package unnamed

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.view.GalleryWithPoint
import com.evsanix.viponetoone.ui.view.ViewPagerFixed

class GalleryAutoScroller(val point: GalleryWithPoint) : Runnable {

    override fun run() {
        val viewPager = point.findViewById<ViewPagerFixed>(R.id.galleryVp)
        // The page is set before the increment, so a counter of 3 shows page 3 and leaves 4 for
        // the next run.
        viewPager.currentItem = point.currentPosition
        point.currentPosition += 1
        point.startAutoScroll()
    }

}
