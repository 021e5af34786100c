/*
 * Hides the progress dialog, then shows a short toast with the presenter's error message for the
 * stored result code. The result code is fixed when the runnable is created.
 */
package unnamed;

import com.evsanix.viponetoone.ui.base.LoadingDialog;
import com.evsanix.viponetoone.ui.presenter.InitVideoParamsPresenter;
import com.evsanix.viponetoone.util.ToastUtil;

public class InitVideoErrorRunnable implements Runnable {
    private final InitVideoParamsPresenter presenter;
    private final int resultCode;

    public InitVideoErrorRunnable(InitVideoParamsPresenter presenter, int resultCode) {
        this.presenter = presenter;
        this.resultCode = resultCode;
    }

    @Override public void run() {
        LoadingDialog.hideProgressDialog();
        ToastUtil.showShortToast(presenter.getErrorMessage(resultCode));
    }
}
