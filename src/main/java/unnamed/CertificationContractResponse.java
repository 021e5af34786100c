/*
 * Handles the result of submitting a certification for a contract from a
 * CertificationContractDialog. Both paths first call DialogUtil.dismissDialog for the dialog's
 * activity. On code 1, the contract type picks the follow-up. Types 1, 3, 4 and 6 download the
 * contract PDF whose URL comes back in msg, types 2 and 5 show a success result, and each of these
 * then closes the dialog; other types do nothing. Failures are written into the dialog's error
 * view, except that on error types 2 and 5 show a failure result instead.
 */
package unnamed;

import android.view.View;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.ui.dialog.CertificationContractDialog;
import com.evsanix.viponetoone.ui.dialog.ContractDialog;
import com.evsanix.viponetoone.util.DialogUtil;
import com.evsanix.viponetoone.util.Util;

public class CertificationContractResponse extends BaseVipRequest.BaseDataBack {
    CertificationContractDialog dialog;

    public CertificationContractResponse(CertificationContractDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(BaseEntity response) {
        DialogUtil.dismissDialog(dialog.getActivity());

        if (response != null && response.code == 1) {
            // On success the server puts the PDF location in the msg field rather than an error
            // text.
            String pdfUrl = response.msg;

            switch (CertificationContractDialog.getContractType(dialog)){
                case 1:
                case 3:
                case 4:
                case 6:
                    ContractDialog.downloadContract(dialog.getActivity(), pdfUrl);
                    dialog.dismiss();
                    break;
                case 2:
                case 5:
                    CertificationContractDialog.showCertificationResult(dialog, true, "");
                    dialog.dismiss();
                    break;
                default:break;
            }
        } else {
            // A null response or a blank msg falls back to a fixed server-error text, so the error
            // view is not shown empty on this path.
            if(response != null && !Util.INSTANCE.isBlankString(response.msg)){
                CertificationContractDialog.getErrorView(dialog).setText(response.msg);
            }else{
                CertificationContractDialog.getErrorView(dialog).setText("服务器端异常，请稍后再试");
            }
            CertificationContractDialog.getErrorView(dialog).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onError(BaseEntity baseResponse) {
        super.onError(baseResponse);
        DialogUtil.dismissDialog(dialog.getActivity());
        // A null error response leaves the dialog open with nothing shown.
        if (baseResponse != null) {
            String message = baseResponse.msg;
            if (5 == CertificationContractDialog.getContractType(dialog) ||
                    2 == CertificationContractDialog.getContractType(dialog)) {
                CertificationContractDialog.showCertificationResult(dialog, false, message);
                dialog.dismiss();
            } else {
                CertificationContractDialog.getErrorView(dialog).setText(message);
                CertificationContractDialog.getErrorView(dialog).setVisibility(View.VISIBLE);
            }
        }
    }
}
