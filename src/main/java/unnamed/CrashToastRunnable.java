/*
 * Shows a short toast from a worker thread by giving that thread its own message loop.
 */
package unnamed;

import android.os.Looper;

import com.evsanix.viponetoone.util.ToastUtil;
import com.evsanix.viponetoone.util.exception.CrashHandler;

public class CrashToastRunnable implements Runnable
{
    final CrashHandler handler;

    public CrashToastRunnable(CrashHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        // Looper.prepare must come before the toast. Looper.loop then blocks this thread so that
        // it processes messages.
        Looper.prepare();
        ToastUtil.showShortToast("亲,我们程序出了一点小问题,稍等...");
        Looper.loop();
    }
}
