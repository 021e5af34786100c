/*
 * Stores the first pull-to-refresh arrow's width, minus 3, in the header's mLeftWidth.
 */
package unnamed

import com.evsanix.viponetoone.ui.view.MyPtrHeader

class ArrowOffsetRunnable(val header: MyPtrHeader) : Runnable {

    override fun run() {

        // Width reads as zero before layout, so this must run after layout. A 40 px arrow gives
        // 37, and the !! throws if the arrow is null.
        header.mLeftWidth = header.mPullToRefreshHeaderArrow!!.width - 3

    }

}
