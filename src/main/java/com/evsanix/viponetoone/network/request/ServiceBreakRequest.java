/*
 * Posts an arbitrary set of string key-value pairs to NetApi.CRASH through VipNetManager and never
 * reads the reply body.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.util.HashMap;
import java.util.Map;

public class ServiceBreakRequest extends BaseVipRequest {

    public ServiceBreakRequest(BaseDataBack baseCallBack, boolean cache, @Nullable String cancelTag) {
        super(baseCallBack, cache, cancelTag);
        url = NetApi.CRASH;
        requestMethod = METHOD_POST;
    }

    /**
     * Each map entry becomes one request parameter, in the map's iteration order. params must be
     * non-null because entrySet is called on it directly.
     */
    public BaseVipRequest execute(HashMap<String, String> params) {

        for (Map.Entry<String, String> entry : params.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }

        VipNetManager.getInstance().sendRequest(this);

        return this;
    }

    @Override
    public BaseEntity jsonParser(String json) throws Exception {
        // The json argument is never looked at, so each call returns a new, empty BaseEntity
        // whatever the server sent.
        return new BaseEntity();
    }
}
