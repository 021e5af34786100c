package unnamed

import com.evsanix.viponetoone.ui.activity.SplashActivity

/**
 * Runs after the splash delay when no saved login exists: goes on as a failed login, to the start
 * screen.
 */
class SplashDelayTask(private val activity: SplashActivity) : Runnable {
    override fun run() {
        activity.navigateAfterLogin(true)
    }
}
