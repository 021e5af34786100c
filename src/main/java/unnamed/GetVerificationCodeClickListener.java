/*
 * Requests a verification code for a contract when clicked. It clears the code input, hides the
 * error, switches the button to a sending label and disables it. It then runs a
 * ContractCodeRequest whose reply goes to GetVerificationCodeResponse, which reads this listener's
 * fields to update the same views.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evsanix.viponetoone.bean.ContractListEntity;
import com.evsanix.viponetoone.network.request.ContractCodeRequest;

public final class GetVerificationCodeClickListener implements View.OnClickListener {
    final EditText editText;
    final TextView errorView;
    final Button getCodeButton;
    final String action;
    final ContractListEntity.Contract contract;

    public GetVerificationCodeClickListener(EditText editText, TextView errorView, Button getCodeButton, String action, ContractListEntity.Contract contract) {
        this.editText = editText;
        this.errorView = errorView;
        this.getCodeButton = getCodeButton;
        this.action = action;
        this.contract = contract;
    }

    @Override
    public void onClick(View view) {
        editText.setText("");
        errorView.setVisibility(View.GONE);
        getCodeButton.setText("发送中...");
        // Disabling the button blocks repeat requests until the response handler restores it on
        // failure.
        getCodeButton.setEnabled(false);
        ContractCodeRequest request = new ContractCodeRequest(new GetVerificationCodeResponse(this), false);
        request.execute(action, contract, "getcode");
    }
}
