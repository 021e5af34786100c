/*
 * Fetches service introduction data from NetApi.SERVIEINTRO without adding any parameters, and
 * jsonParser turns the reply text into BaseEntity<ServiceIntroduceEntity> with Gson.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.ServiceIntroduceEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;

import unnamed.ServiceIntroTypeToken;

public class ServiceIntroRequest extends BaseVipRequest<ServiceIntroduceEntity> {

    public ServiceIntroRequest(BaseDataBack<ServiceIntroduceEntity> baseCallBack, boolean cache, String cancelTag) {
        super(baseCallBack, cache, cancelTag);
        url = NetApi.SERVIEINTRO;
    }

    public BaseVipRequest<ServiceIntroduceEntity> execute() {

        VipNetManager.getInstance().sendRequest(this);

        return this;
    }

    @Override
    @Nullable
    public BaseEntity<ServiceIntroduceEntity> jsonParser(String json) throws Exception {
        // Gson needs the full generic type, which ServiceIntroTypeToken supplies here, because
        // BaseEntity.class alone would lose the ServiceIntroduceEntity argument to erasure.
        Type type = new ServiceIntroTypeToken(this).getType();
        return new Gson().fromJson(json, type);
    }
}
