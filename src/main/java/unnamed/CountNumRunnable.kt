package unnamed

import com.evsanix.viponetoone.ui.activity.BirthdayActivity

/**
 * One tick of the birthday page's countdown: the next tick while time is left, else on to the next
 * page.
 */
class CountNumRunnable(private val activity: BirthdayActivity) : Runnable {
    override fun run() {
        if (activity.time > 0) {
            activity.countNum()
        } else {
            activity.jumpNext()
        }
    }
}
