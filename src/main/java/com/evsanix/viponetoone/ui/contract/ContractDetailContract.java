/*
 * Pairs the contract page's view calls with the presenter's requests for contract and POS data.
 * The view calls cover loading, the contract list or its empty state, POS data, the review notice
 * and bottom tips.
 */
package com.evsanix.viponetoone.ui.contract;

import com.evsanix.viponetoone.bean.ContractListEntity;
import com.evsanix.viponetoone.bean.PosDataBean;

import java.util.List;

/**
 * 我的合同页与它的 presenter 之间的约定
 */
public interface ContractDetailContract {

    interface View {
        /** BaseActivity.showLoading(msg) 实现它 */
        void showLoading(String msg);

        /**
         * The default lets implementers write only the one-argument version.
         */
        default void showLoading() {
            showLoading("加载中...");
        }

        void dismissLoading();

        void noContractData();

        void updateContractList(List<ContractListEntity.Contract> contractList);

        void updatePOSView(PosDataBean posData);

        void noPOSData(String content);

        void posInReview(String content);

        void updateBottomTips(List<String> tips);
    }

    interface Presenter {
        void detach();

        void getContractData();

        void getPOSData(String posCode);
    }
}
