/*
 * Text watcher for the contract dialog. After every edit, it hides the dialog's error view and
 * enables the submit button only while the text is non-empty, switching the button's background to
 * match.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.ui.base.BaseTextWatcher;
import com.evsanix.viponetoone.ui.dialog.CertificationContractDialog;

public class ContractTextWatcher extends BaseTextWatcher {

    final CertificationContractDialog dialog;

    public ContractTextWatcher(CertificationContractDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        CertificationContractDialog.getErrorView(dialog).setVisibility(View.GONE);
        // Whitespace counts as text: a single space enables the button, because only empty text
        // disables it.
        if(TextUtils.isEmpty(s.toString())){

            CertificationContractDialog.getSubmitButton(dialog).setEnabled(false);
            CertificationContractDialog.getSubmitButton(dialog).setBackgroundResource(R.drawable.contract_dis);
        }else{
            CertificationContractDialog.getSubmitButton(dialog).setEnabled(true);
            CertificationContractDialog.getSubmitButton(dialog).setBackgroundResource(R.drawable.contract_red);
        }
    }
}
