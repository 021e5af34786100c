/*
 * Hides the settings loading dialog, posted after a delay by ClearCacheClickListener.
 */
package unnamed

internal class DismissLoadingRunnable(val outer: ClearCacheClickListener) : Runnable {
    override fun run() {
        outer.activity.dismissLoading()
    }
}
