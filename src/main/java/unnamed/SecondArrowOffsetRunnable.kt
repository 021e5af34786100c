/*
 * Stores the second pull-to-refresh arrow's width, minus 3, in the header's mRightWidth.
 */
package unnamed

import com.evsanix.viponetoone.ui.view.MyPtrHeader

class SecondArrowOffsetRunnable(val header: MyPtrHeader) : Runnable {

    override fun run() {

        // Width reads as zero before layout, and the !! throws if the second arrow is null.
        header.mRightWidth = header.mPullToRefreshHeaderArrow2!!.width - 3

    }

}
