/*
 * Runnable that toasts the returned_value_error string resource. If the task has a request with a
 * callback, it also sends onError a code-0 BaseEntity holding the same string.
 */
package unnamed;

import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.util.ToastUtil;

public class ReturnedValueErrorTask implements Runnable {
    final VipNetManager.ResponseTask task;

    public ReturnedValueErrorTask(VipNetManager.ResponseTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(AppController.getInstance().getString(R.string.returned_value_error));
        // The toast is shown even when there is no callback to notify.
        if (task.request != null && task.request.callback != null) {
            BaseEntity baseEntity = new BaseEntity();
            baseEntity.code = 0;
            baseEntity.msg = AppController.getInstance().getString(R.string.returned_value_error);
            task.request.callback.onError(baseEntity);
        }
    }
}
