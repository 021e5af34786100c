/*
 * Sends one customer id, taken from a params map, to NetApi.METCONFIRM and reads the reply as a
 * plain BaseEntity through GsonUtil.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;

import java.util.HashMap;

public class SetMetconfirmRequest extends BaseVipRequest {

    public SetMetconfirmRequest(BaseDataBack baseCallBack, boolean cache, String cancelTag) {
        super(baseCallBack, cache, cancelTag);
        url = NetApi.METCONFIRM;
    }

    public BaseVipRequest execute(HashMap<String, String> params) {
        // Only the "cust_id" key is read and any other keys are ignored. A null map adds no
        // parameter, but the request is still sent.
        if (params != null)
            addParam("cust_id", params.get("cust_id"));

        VipNetManager.getInstance().sendRequest(this);

        return this;
    }

    @Override
    @Nullable
    public BaseEntity jsonParser(String json) throws Exception {
        return GsonUtil.baseJsonParse(json, BaseEntity.class);
    }
}
