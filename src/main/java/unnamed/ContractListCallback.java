/*
 * Passes a contract-list response to the view of ContractDetailPresenterImpl. A non-empty contract
 * list goes to the view as a new list, while an empty or null list shows the no-data state, and
 * the tips array is forwarded as well. Both the success path and the error path end by dismissing
 * loading, and each step is skipped when the presenter has no view.
 */
package unnamed;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.ContractListEntity;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.ui.presenter.ContractDetailPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class ContractListCallback extends BaseVipRequest.BaseDataBack<ContractListEntity> {
    private final ContractDetailPresenterImpl presenter;

    public ContractListCallback(ContractDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(BaseEntity<ContractListEntity> response) {
        if (presenter.getView() != null) {
            if (response != null && response.data != null) {
                if (response.data.contract != null && response.data.contract.size() > 0) {
                    List<ContractListEntity.Contract> contracts = new ArrayList<>();
                    // addAll puts the elements into a new ArrayList, so the view gets its own list
                    // rather than the response's.
                    contracts.addAll(response.data.contract);
                    presenter.getView().updateContractList(contracts);
                } else {
                    presenter.getView().noContractData();
                }
                // This runs for any non-null data, including the empty-list case, so tips still
                // appear when there are no contracts.
                presenter.getView().updateBottomTips(response.data.tipsarr);
            }

            // This sits outside the data check, so a null response or null data still clears the
            // loading indicator.
            presenter.getView().dismissLoading();
        }
    }

    @Override
    public void onError(BaseEntity<ContractListEntity> response) {
        super.onError(response);
        if (presenter.getView() != null) {
            presenter.getView().noContractData();
            presenter.getView().dismissLoading();
        }
    }
}
