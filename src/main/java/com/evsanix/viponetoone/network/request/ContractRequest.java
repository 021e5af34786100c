/*
 * Requests NetApi.CONTRACT_URL with action fixed to "default". The reply is decoded with Gson,
 * using the Type from ContractTypeToken, into a BaseEntity wrapping a ContractListEntity.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.ContractListEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;

import unnamed.ContractTypeToken;

public class ContractRequest extends BaseVipRequest<ContractListEntity> {
    public ContractRequest(BaseDataBack<ContractListEntity> dataBack, boolean showLoadDialog, String stopTag) {
        super(dataBack, showLoadDialog, stopTag);
        url = NetApi.CONTRACT_URL;
    }

    public BaseVipRequest<ContractListEntity> execute() {
        // The action is not chosen by the caller, and every execute sends "default".
        this.addParam("action", "default");
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity<ContractListEntity> jsonParser(String jsonData) throws Exception {
        // The generic Type tells Gson to build the payload as ContractListEntity and not an
        // untyped structure.
        Type type = new ContractTypeToken(this).getType();
        Gson gson = new Gson();
        return gson.fromJson(jsonData, type);
    }
}
