/*
 * Posts caller-supplied fields to NetApi.COMPLAIN through the VipNetManager singleton. The reply
 * is read as a plain BaseEntity via GsonUtil.baseJsonParse.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

public class ComplainUserRequest extends BaseVipRequest {
    public ComplainUserRequest(BaseDataBack dataBack, boolean showLoadDialog, String stopTag) {
        super(dataBack, showLoadDialog, stopTag);
        url = NetApi.COMPLAIN;
        // POST
        requestMethod = METHOD_POST;
    }

    public BaseVipRequest execute(HashMap<String, String> params) {
        // Entries are copied one at a time with addParam, in the map's iteration order. An empty
        // map still dispatches, with nothing added here.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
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
