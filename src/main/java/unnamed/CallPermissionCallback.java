/*
 * Permission result handler for the call flow. When the permission is granted, it dials the
 * owner's phone number from the owner's activity; otherwise it shows a long toast with a fixed
 * message.
 */
package unnamed;

import com.evsanix.viponetoone.util.PermissionUtil;
import com.evsanix.viponetoone.util.PhoneUtil;
import com.evsanix.viponetoone.util.ToastUtil;

class CallPermissionCallback implements PermissionUtil.PermissionCallBack {
    final CallDialogOkClickListener owner;

    CallPermissionCallback(CallDialogOkClickListener owner){
        this.owner=owner;
    }

    @Override
    public void isGranted(boolean isGranted) {
        if (isGranted) {

            PhoneUtil.call(owner.activity,owner.phoneNumber);
        }else {
            ToastUtil.showLongToast("\u6ca1\u6709\u62e8\u6253\u7535\u8bdd\u6743\u9650\uff0c\u62e8\u6253\u5931\u8d25\uff01");
        }
    }
}
