/*
 * Sends a code check for one contract to NetApi.CONTRACT_BASE_URL. execute takes phone, pdf and
 * contract ids, contract type, credit flag and customer id from the given
 * ContractListEntity.Contract, adds the caller's action and mcode, and fixes type to "checkcode".
 * jsonParser reads the reply as a plain BaseEntity.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.ContractListEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;

public class CheckCodeRequest extends BaseVipRequest {
    private static final String TYPE_CHECK_CODE = "checkcode";

    public CheckCodeRequest(BaseDataBack dataBack, boolean showLoadDialog) {
        super(dataBack, showLoadDialog,null);

        url = NetApi.CONTRACT_BASE_URL;
    }

    /**
     * contract must not be null, because its fields are read directly before anything is sent.
     */
    public BaseVipRequest execute(String action, String mcode, ContractListEntity.Contract contract) {
        this.addParam("action", action);
        this.addParam("phone", contract.mobile);
        this.addParam("mcode", mcode);
        this.addParam("pdf_id", contract.pdf_id);
        this.addParam("con_id", contract.con_id);
        this.addParam("type", TYPE_CHECK_CODE);
        this.addParam("contract_type", contract.contract_type+"");
        // is_credit_version is sent only when it is 1 and contract_type is also 1. For example, a
        // contract with is_credit_version 1 and contract_type 2 omits the key.
        if(contract.is_credit_version==1 && contract.contract_type==1){
            this.addParam("is_credit_version", contract.is_credit_version+"");
        }
        // cust_id comes from the contract and is sent only for the three signing actions.
        if("signcon".equals(action)
                ||"closedsigncon".equals(action)
                ||"refundsigncon".equals(action)){
            this.addParam("cust_id", contract.cust_id);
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
