/*
 * Handles the reply to a suspend-contract request from a ConfirmSuspendContractDialog. Success
 * shows a success dialog, posts a contract-list refresh event and closes the dialog. An error
 * shows a failure dialog and closes the dialog too.
 */
package unnamed;

import com.evsanix.agent.j_libs.data.entity.EventBusEntity;
import com.evsanix.agent.j_libs.managers.VipEventManager;
import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.ui.dialog.ConfirmSuspendContractDialog;
import com.evsanix.viponetoone.util.DialogUtil;
import com.evsanix.viponetoone.util.Util;

public class SuspendContractResponse extends BaseVipRequest.BaseDataBack {
    ConfirmSuspendContractDialog dialog;

    public SuspendContractResponse(ConfirmSuspendContractDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(BaseEntity response) {
        DialogUtil.successFailDialog(dialog.getContext(),
                AppController.getInstance().getString(R.string.suspend_contract_succeed),
                "",true);
        // The refresh-contract-list id lets any subscriber to that event reload once the
        // suspension has gone through.
        EventBusEntity eventBusEntity = new EventBusEntity(R.id.eventbus_refresh_contract_list);
        VipEventManager.getInstance().postEvent(eventBusEntity);
        dialog.dismiss();
    }

    @Override
    public void onError(BaseEntity baseResponse) {
        super.onError(baseResponse);
        // The resource string is only a fallback; a non-null response with a non-blank msg
        // replaces it.
        String msg = AppController.getInstance().getString(R.string.cancel_suspend_contract_fail);
        if(baseResponse !=null && !Util.INSTANCE.isBlankString(baseResponse.msg)){
            msg = baseResponse.msg;
        }
        DialogUtil.successFailDialog(dialog.getContext(),msg,"",false);
        dialog.dismiss();
    }
}
