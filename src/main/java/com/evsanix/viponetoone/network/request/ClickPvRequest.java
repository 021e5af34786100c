/*
 * Sends a caller-built JSON string under the key json_str to NetApi.CLICKPV through VipNetManager,
 * with no loading dialog and no stop tag. The reply is decoded with Gson into a BaseEntity whose
 * payload type is itself BaseEntity.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;

import unnamed.ClickPvTypeToken;

public class ClickPvRequest extends BaseVipRequest<BaseEntity> {

    public ClickPvRequest(BaseDataBack<BaseEntity> dataBack) {
        super(dataBack, false, null);

        url = NetApi.CLICKPV;
    }

    public BaseVipRequest<BaseEntity> execute(String jsonStr) {
        // The string goes out as a single parameter value and is neither parsed nor checked here.
        this.addParam("json_str", jsonStr);
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity<BaseEntity> jsonParser(String jsonData) throws Exception {
        Type type = new ClickPvTypeToken(this).getType();
        Gson gson = new Gson();
        return gson.fromJson(jsonData, type);
    }
}
