package unnamed

import com.evsanix.viponetoone.db.DatabaseRepository

// Clears local data and ends the process; the user reopens the app afterwards.
internal class AppRestartRunnable(val outer: ApiSwitchDialogListener) : Runnable {
    override fun run() {
        // Data and session are wiped before the kill, since nothing runs after it.
        DatabaseRepository.getInstance()?.cleanTables()
        outer.activity.clearSession()
        android.os.Process.killProcess(android.os.Process.myPid())
        System.exit(0)
    }
}
