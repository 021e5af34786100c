/*
 * Sends caller-supplied fields to NetApi.APPLY_GETCODE through VipNetManager. The reply is decoded
 * with Gson, using the Type from ApplyServiceGetCodeTypeToken, into a BaseEntity whose payload is
 * a String.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApplyServiceGetCodeTypeToken;

public class ApplyServiceGetCodeRequest extends BaseVipRequest<String> {

    public ApplyServiceGetCodeRequest(BaseDataBack<String> dataBack, boolean showLoadDialog, String stopTag) {
        super(dataBack, showLoadDialog, stopTag);
        url = NetApi.APPLY_GETCODE;
    }

    public BaseVipRequest<String> execute(HashMap<String, String> params) {
        // Each entry is passed to addParam in the map's iteration order. An empty map still
        // dispatches, with nothing added here.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity<String> jsonParser(String jsonData) throws Exception {
        // The generic Type keeps the String payload parameter, so Gson can fill it.
        Type type = new ApplyServiceGetCodeTypeToken(this).getType();
        Gson gson = new Gson();
        return gson.fromJson(jsonData, type);
    }
}
