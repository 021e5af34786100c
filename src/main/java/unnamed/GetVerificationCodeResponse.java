/*
 * Handles the reply for GetVerificationCodeClickListener, updating the views held by that
 * listener. Code 1 starts a 90-second countdown (90000 ms, 1000 ms ticks) on the code button and
 * shows the keyboard on the input. Any other code puts the server message in the error view and
 * restores the button. A null reply is ignored, which leaves the button disabled with its sending
 * label.
 */
package unnamed;

import android.view.View;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.util.ContractTimer;
import com.evsanix.viponetoone.util.Util;

class GetVerificationCodeResponse extends BaseVipRequest.BaseDataBack {
    final GetVerificationCodeClickListener outer;

    GetVerificationCodeResponse(GetVerificationCodeClickListener listener) {
        outer = listener;
    }

    @Override
    public void onResponse(BaseEntity response) {
        if (response == null) {
            return;
        }
        if (response.code == 1) {
            ContractTimer timer = new ContractTimer(outer.getCodeButton,90000,1000);
            timer.start();
            Util.INSTANCE.showSoftInput(outer.editText);
        } else {
            outer.errorView.setText(response.msg);
            outer.errorView.setVisibility(View.VISIBLE);
            outer.getCodeButton.setText("获取验证码");
            outer.getCodeButton.setEnabled(true);
        }
    }

    @Override
    public void onError(BaseEntity baseResponse) {
        super.onError(baseResponse);
        outer.getCodeButton.setText("获取验证码");
        outer.getCodeButton.setEnabled(true);
        outer.errorView.setText(baseResponse.msg);
        outer.errorView.setVisibility(View.VISIBLE);
    }
}
