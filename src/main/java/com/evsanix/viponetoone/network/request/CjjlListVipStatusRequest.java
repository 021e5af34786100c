/*
 * Queries NetApi.VIP_STATUS with no parameters added by this class. The reply is decoded with
 * Gson, using the Type from CjjlListVipStatusTypeToken, into a BaseEntity wrapping a
 * VipStatusEntity.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.VipStatusEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;

import unnamed.CjjlListVipStatusTypeToken;

public class CjjlListVipStatusRequest extends BaseVipRequest<VipStatusEntity> {
    public CjjlListVipStatusRequest(BaseDataBack<VipStatusEntity> dataBack, boolean showLoadDialog, String stopTag) {
        super(dataBack, showLoadDialog, stopTag);
        url = NetApi.VIP_STATUS;
    }

    /**
     * This method only dispatches and adds nothing, so from this class the request carries just
     * the URL set in the constructor. The method returns this same object.
     */
    public BaseVipRequest<VipStatusEntity> execute() {
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity<VipStatusEntity> jsonParser(String jsonData) throws Exception {
        Type type = new CjjlListVipStatusTypeToken(this).getType();
        Gson gson = new Gson();
        return gson.fromJson(jsonData, type);
    }
}
