/*
 * Click handler that first notifies the optional callback of success, then requests the call-phone
 * permission. The result goes to a CallPermissionCallback, which reads this listener's activity
 * and phone number.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.evsanix.viponetoone.ui.base.BaseCallBack;
import com.evsanix.viponetoone.ui.dialog.CallDialog;
import com.evsanix.viponetoone.util.PermissionUtil;

public class CallDialogOkClickListener implements View.OnClickListener {

    final CallDialog dialog;
    final BaseCallBack callback;
    final Activity activity;
    final String phoneNumber;

    public CallDialogOkClickListener(CallDialog dialog, BaseCallBack callBack, Activity activity, String phoneNumber){
        this.dialog=dialog;
        this.callback=callBack;
        this.activity=activity;
        this.phoneNumber=phoneNumber;
    }


    @Override
    public void onClick(View v) {

        // The callback may be null. Success is reported before the permission is known, so it
        // fires even if the call later cannot be placed.
        if(callback!=null){
            callback.success();
        }
        PermissionUtil.requestSinglePermission(activity,Manifest.permission.CALL_PHONE,
                new CallPermissionCallback(CallDialogOkClickListener.this));
    }
}
