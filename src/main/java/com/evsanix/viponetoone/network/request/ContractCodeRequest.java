/*
 * Sends a contract call to NetApi.CONTRACT_BASE_URL with the caller's action and type. Phone,
 * contract type and the credit flag are taken from a ContractListEntity.Contract, and the reply is
 * read as a plain BaseEntity via GsonUtil.baseJsonParse.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.ContractListEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;

public class ContractCodeRequest extends BaseVipRequest {

    public ContractCodeRequest(BaseDataBack dataBack, boolean showLoadDialog) {
        super(dataBack, showLoadDialog,null);

        url = NetApi.CONTRACT_BASE_URL;
    }

    /**
     * contract must not be null, because its mobile, contract_type and is_credit_version fields
     * are read directly.
     */
    public BaseVipRequest execute(String action, ContractListEntity.Contract contract, String type) {
        this.addParam("action", action);
        this.addParam("phone", contract.mobile);
        this.addParam("type", type);
        this.addParam("contract_type", contract.contract_type+"");
        // is_credit_version goes out only when it is 1 and contract_type is also 1. For example,
        // is_credit_version 1 with contract_type 0 omits the key.
        if(contract.is_credit_version==1 && contract.contract_type==1){
            this.addParam("is_credit_version", contract.is_credit_version+"");
        }
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity jsonParser(String jsonData) throws Exception {
        return GsonUtil.baseJsonParse(jsonData, BaseEntity.class);
    }
}
