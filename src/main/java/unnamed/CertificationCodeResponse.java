/*
 * Handles the reply to a verification-code request made from a CertificationContractDialog,
 * reaching the dialog's views through its static accessors. Code 1 starts a countdown on the code
 * button and opens the keyboard on the input. Any other code, or an error, shows the message in
 * the error view and re-enables the button with its original label.
 */
package unnamed;

import android.view.View;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.ui.dialog.CertificationContractDialog;
import com.evsanix.viponetoone.util.ContractTimer;
import com.evsanix.viponetoone.util.Util;

public class CertificationCodeResponse extends BaseVipRequest.BaseDataBack {
    CertificationContractDialog dialog;

    public CertificationCodeResponse(CertificationContractDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(BaseEntity response) {
        if(response.code == 1){
            // 90000 ms in total with 1000 ms ticks gives a 90-second countdown that updates once a
            // second.
            ContractTimer timer = new ContractTimer(CertificationContractDialog.getCodeButton(dialog),90000,1000);
            timer.start();
            Util.INSTANCE.showSoftInput(CertificationContractDialog.getEditText(dialog));
        }else{
            CertificationContractDialog.getErrorView(dialog).setText(response.msg);
            CertificationContractDialog.getErrorView(dialog).setVisibility(View.VISIBLE);
            CertificationContractDialog.getCodeButton(dialog).setText("获取验证码");
            CertificationContractDialog.getCodeButton(dialog).setEnabled(true);
        }
    }


    @Override
    public void onError(BaseEntity baseResponse) {
        super.onError(baseResponse);
        // Restoring the label and the enabled state lets the user ask for a new code after a
        // failed send.
        CertificationContractDialog.getCodeButton(dialog).setText("获取验证码");
        CertificationContractDialog.getCodeButton(dialog).setEnabled(true);
        CertificationContractDialog.getErrorView(dialog).setText(baseResponse.msg);
        CertificationContractDialog.getErrorView(dialog).setVisibility(View.VISIBLE);
    }
}
