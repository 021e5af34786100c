/*
 * Runnable that hands a parsed BaseEntity to the request callback's onResponse. When the request
 * showed a loading dialog, it first posts a dismiss event on the VipEventManager bus.
 */
package unnamed;

import com.evsanix.agent.j_libs.data.entity.EventBusEntity;
import com.evsanix.agent.j_libs.managers.VipEventManager;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;

public class SuccessCallbackTask implements Runnable {
    final VipNetManager.ResponseTask task;
    final BaseEntity response;

    public SuccessCallbackTask(VipNetManager.ResponseTask task, BaseEntity response) {
        super();
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        // The dialog is closed through an event with id eventbus_dismiss_loading_dialog, and that
        // event is posted before the callback runs.
        if (task.request.showDialog) {
            EventBusEntity event = new EventBusEntity(R.id.eventbus_dismiss_loading_dialog);
            VipEventManager.getInstance().postEvent(event);
        }
        if (task.request != null && task.request.callback != null) {
            task.request.callback.onResponse(response);
        }
    }
}
