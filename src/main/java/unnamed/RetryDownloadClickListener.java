/*
 * Retry button handler for a failed PDF download. It calls ContractDialog.downloadContract again
 * with the context and URL kept by the PdfDownloadCallback.
 */
package unnamed;

import android.view.View;

import com.evsanix.viponetoone.ui.dialog.ContractDialog;

class RetryDownloadClickListener implements View.OnClickListener {
    final PdfDownloadCallback outer;

    RetryDownloadClickListener(PdfDownloadCallback callback) {
        outer = callback;
    }

    @Override
    public void onClick(View v) {
        ContractDialog.downloadContract(outer.context, outer.url);
    }
}
