/*
 * Routes a POS data response to the view of ContractDetailPresenterImpl according to checkret. A
 * value of 1 updates the POS view with the data, 2 shows the in-review state with the response
 * message, and 3 shows the no-data state with that message. Any other value, or a null response or
 * null data, makes no view call. Both callbacks then dismiss loading whenever a view is attached.
 */
package unnamed;

import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.PosDataBean;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.ui.presenter.ContractDetailPresenterImpl;
import com.evsanix.viponetoone.util.ToastUtil;

public class PosDataCallback extends BaseVipRequest.BaseDataBack<PosDataBean> {
    private final ContractDetailPresenterImpl presenter;

    public PosDataCallback(ContractDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(BaseEntity<PosDataBean> response) {
        try {
            if (response != null && response.data != null && response.data.checkret == 1) {
                if (presenter.getView() != null) {
                    presenter.getView().updatePOSView(response.data);
                }
            } else if (response != null && response.data != null && response.data.checkret == 2) {
                if (presenter.getView() != null) {
                    presenter.getView().posInReview(response.msg);
                }
            } else {
                if (response != null && response.data != null && response.data.checkret == 3 &&
                        presenter.getView() != null) {
                    presenter.getView().noPOSData(response.msg);
                }
            }
        } catch (Exception e) {
            // An exception thrown while updating the view becomes a network-error toast plus a log
            // entry, so the dismissLoading call below still runs.
            ToastUtil.showShortToast(AppController.getInstance().getString(R.string.network_error));
            J_Log.e(e);
        }

        // This is outside the try block, so loading ends for every checkret value, including
        // unmatched ones.
        if (presenter.getView() != null) {
            presenter.getView().dismissLoading();
        }
    }

    @Override
    public void onError(BaseEntity<PosDataBean> response) {
        // The base error handling runs first, then loading is dismissed. Unlike a successful
        // response, no view state changes here.
        super.onError(response);
        if (presenter.getView() != null) {
            presenter.getView().dismissLoading();
        }
    }
}
