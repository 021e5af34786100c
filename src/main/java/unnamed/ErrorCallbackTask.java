/*
 * Runnable that reports a failure for a ResponseTask. It builds a BaseEntity carrying the given
 * code and message and passes it to the request callback's onError. When no callback is set,
 * running it does nothing.
 */
package unnamed;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;

public class ErrorCallbackTask implements Runnable {
    final VipNetManager.ResponseTask task;
    final int code;
    final String msg;

    public ErrorCallbackTask(VipNetManager.ResponseTask task, int code, String msg) {
        super();
        this.task = task;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (task.request.callback != null) {
            BaseEntity baseEntity = new BaseEntity();
            baseEntity.code = code;
            baseEntity.msg = msg;
            task.request.callback.onError(baseEntity);
        }
    }
}
