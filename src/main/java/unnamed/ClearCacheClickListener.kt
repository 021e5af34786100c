/*
 * Clears the app's external cache files and Glide's disk and memory caches, then refreshes the
 * shown cache size. A loading dialog stays up until DismissLoadingRunnable hides it 500 ms later.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.setting.SettingActivity
import com.evsanix.viponetoone.util.AsyncTaskExecutor
import com.evsanix.viponetoone.util.FileCacheUtil
import com.evsanix.viponetoone.util.WorkLog.OperationLog

class ClearCacheClickListener(internal val activity: SettingActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        OperationLog.onClick("清理缓存")
        activity.showLoading(activity.getString(R.string.SettingActivity_clearcache))
        FileCacheUtil.cleanCustomCache(activity.externalCacheDir)
        // The size is refreshed right after the file cleanup. The Glide disk clear below runs
        // asynchronously and may finish later.
        activity.updateCacheSize()
        // Glide clears its disk cache only off the main thread.
        AsyncTaskExecutor.execute { Glide.get(activity.mContext).clearDiskCache() }
        // Glide requires clearMemory to be called on the main thread, so it stays here.
        Glide.get(activity.mContext).clearMemory()
        // The delay keeps the loading dialog visible for 500 ms. It throws if textView2 is
        // missing.
        activity.findViewById<TextView>(R.id.textView2)!!.postDelayed(DismissLoadingRunnable(this), 500)
    }
}
