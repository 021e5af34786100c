/*
 * Watches the verification-code input. Each edit hides the error view. The button is enabled with
 * the red background only while the text is non-empty; otherwise it is disabled with the disabled
 * background.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.ui.base.BaseTextWatcher;

public final class VerificationCodeTextWatcher extends BaseTextWatcher {
    final TextView errorView;
    final Button button;

    public VerificationCodeTextWatcher(TextView errorView, Button button) {
        this.errorView = errorView;
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        errorView.setVisibility(View.GONE);
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so clearing the
        // field disables the button.
        if (TextUtils.isEmpty(editable.toString())) {
            button.setEnabled(false);
            button.setBackgroundResource(R.drawable.contract_dis);
        } else {
            button.setEnabled(true);
            button.setBackgroundResource(R.drawable.contract_red);
        }
    }
}
