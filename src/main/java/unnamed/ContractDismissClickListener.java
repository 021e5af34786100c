/*
 * Click handler that dismisses the CertificationContractDialog it was built with, whichever view
 * it is attached to.
 */
package unnamed;

import android.view.View;

import com.evsanix.viponetoone.ui.dialog.CertificationContractDialog;

public class ContractDismissClickListener implements View.OnClickListener {

    final CertificationContractDialog dialog;

    public ContractDismissClickListener(CertificationContractDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
