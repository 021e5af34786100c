/*
 * Gives listeners shared access to the detail activity they act on.
 */
package unnamed

import com.evsanix.viponetoone.ui.activity.serviceintro.LadyAndGentlemanDetailActivity

interface DetailCallback {
    val activity: LadyAndGentlemanDetailActivity
}
