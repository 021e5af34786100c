/*
 * Handles the reply to a contract verification call, dispatching on the string type code given at
 * construction. A successful reply carries a URL in msg. Types 1, 11, 3, 31, 2 and 21 download
 * that contract and notify the listener through checkSuccess, while types 12, 22 and 32 show a
 * result dialog instead. On error those three result types show a failure result with the server
 * message, and every other type writes the message into the supplied text view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.ui.dialog.ContractDialog;
import com.evsanix.viponetoone.util.DialogUtil;
import com.evsanix.viponetoone.util.ToastUtil;
import com.evsanix.viponetoone.util.Util;

public final class ContractResultResponse extends BaseVipRequest.BaseDataBack {
    final Activity activity;
    final String type;
    final ContractDialog.DialogCallbackListenter listener;
    final TextView textView;

    public ContractResultResponse(Activity activity, String type, ContractDialog.DialogCallbackListenter listener, TextView textView) {
        this.activity = activity;
        this.type = type;
        this.listener = listener;
        this.textView = textView;
    }

    @Override
    public void onResponse(BaseEntity response) {
        DialogUtil.dismissDialog(activity);
        // url stays empty unless code is 1, so any reply that is not a success is caught by the
        // blank check below and returns before any dialog is touched.
        String url = "";
        boolean success =true;
        if (response != null && response.code == 1) {
            url = response.msg;
        }else{
            success = false;
        }
        if (Util.INSTANCE.isBlankString(url)) {
            ToastUtil.showShortToast(url);
            return;
        }
        // The current ContractDialog is closed before the type-specific follow-up runs.
        if (ContractDialog.getCurrentDialog() != null) {
            ContractDialog.getCurrentDialog().dismiss();
        }
        if ("1".equals(type)) {
            ContractDialog.downloadContract(activity, url);
            if (listener != null) {
                listener.checkSuccess();
            }
        }else if ("11".equals(type)) {
            ContractDialog.downloadContract(activity, url);
            if (listener != null) {
                listener.checkSuccess();
            }
        }else if ("12".equals(type)) {
            // Result dialogs get a null message on this path; only onError passes server text to
            // them.
            ContractDialog.showResultDialog(activity, type,success, listener,null);
        }else if ("3".equals(type)) {
            ContractDialog.downloadContract(activity, url);
            if (listener != null) {
                listener.checkSuccess();
            }
        }else if ("31".equals(type)) {
            ContractDialog.downloadContract(activity, url);
            if (listener != null) {
                listener.checkSuccess();
            }
        }else if ("32".equals(type)) {
            ContractDialog.showResultDialog(activity, type, success,listener,null);
        }else if ("2".equals(type)) {
            ContractDialog.downloadContract(activity, url);
            if (listener != null) {
                listener.checkSuccess();
            }
        }else if ("21".equals(type)) {
            ContractDialog.downloadContract(activity, url);
            if (listener != null) {
                listener.checkSuccess();
            }
        }else if ("22".equals(type)) {
            ContractDialog.showResultDialog(activity, type, success,listener,null);
        }

    }

    @Override
    public void onError(BaseEntity baseResponse) {
        super.onError(baseResponse);
        if (baseResponse != null) {
            String message = baseResponse.msg;
            // 12, 22 and 32 are the same types that show a result dialog on success, so they
            // report failure the same way.
            if ("12".equals(type)||"22".equals(type)||"32".equals(type)) {
                ContractDialog.showResultDialog(activity, type, false,listener,message);
            }else {
                textView.setText(message);
                textView.setVisibility(View.VISIBLE);
            }
        }
        // The DialogUtil dialog is dismissed even when baseResponse is null.
        DialogUtil.dismissDialog(activity);
    }
}
