/*
 * Runnable that reports an exception raised while handling a ResponseTask. It first toasts the
 * NetWork_errorresponse string resource. Then, if the task has a request with a callback, it logs
 * the exception and sends onError a code-0 BaseEntity holding that same string.
 */
package unnamed;

import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.util.ToastUtil;

public class ExceptionCallbackTask implements Runnable {
    final VipNetManager.ResponseTask task;
    final Exception exception;

    public ExceptionCallbackTask(final VipNetManager.ResponseTask task, Exception exception) {
        super();
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        // The toast is shown even when no callback is attached; the exception is logged only when
        // there is one.
        ToastUtil.showShortToast(AppController.getInstance().getString(R.string.NetWork_errorresponse));
        if (task.request != null && task.request.callback != null) {
            J_Log.e(exception);
            if (task.request.callback != null) {
                BaseEntity baseEntity = new BaseEntity();
                baseEntity.code = 0;
                baseEntity.msg = AppController.getInstance().getString(R.string.NetWork_errorresponse);
                task.request.callback.onError(baseEntity);
            }
        }
    }
}
