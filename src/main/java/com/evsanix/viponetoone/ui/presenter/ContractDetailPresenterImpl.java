/*
 * Presenter for a contract-detail view that loads the contract list and looks up POS data by code.
 * Each request checks that a view is still attached, shows loading on it, then starts a network
 * request tagged with requestTag. The request gets a callback object built around this presenter,
 * which reaches the view through getView. Once detach clears the view, both requests do nothing.
 */
package com.evsanix.viponetoone.ui.presenter;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.network.request.ContractRequest;
import com.evsanix.viponetoone.network.request.GetApplyPosRequest;
import com.evsanix.viponetoone.ui.contract.ContractDetailContract;
import com.evsanix.viponetoone.util.ToastUtil;

import unnamed.ContractListCallback;
import unnamed.PosDataCallback;

public class ContractDetailPresenterImpl implements ContractDetailContract.Presenter {
    @Nullable
    private ContractDetailContract.View view;
    private String requestTag;

    public ContractDetailContract.View getView() {
        return view;
    }

    public ContractDetailPresenterImpl(String requestTag, @Nullable ContractDetailContract.View view) {
        this.requestTag = requestTag;
        this.view = view;
    }

    @Override
    public void detach() {
        this.view = null;
    }

    @Override
    public void getContractData() {
        if (view != null) {
            view.showLoading();
            new ContractRequest(new ContractListCallback(this), false, requestTag).execute();
        }
    }

    @Override
    public void getPOSData(String posCode) {
        if (view != null) {
            // Only the length is checked, so an 11-character code shows a toast and sends nothing.
            // The view also gets no loading state in that case.
            if (posCode.length() != 12) {
                String tip = AppController.getInstance().getString(R.string.pos_code_must_for_12);
                ToastUtil.showShortToast(tip);

            } else {
                view.showLoading();
                new GetApplyPosRequest(new PosDataCallback(this), false, requestTag).execute(posCode);
            }

        }
    }

}
