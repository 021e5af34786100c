/*
 * Posts every entry of a string map to NetApi.READ_VISIT through VipNetManager. It is built with
 * the constructor that takes no callback and ignores the reply body.
 */
package com.evsanix.viponetoone.network.request;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.util.HashMap;
import java.util.Map;

public class SetReadVisitRequest extends BaseVipRequest<String> {

    public SetReadVisitRequest(boolean cache, String cancelTag) {
        super(cache, cancelTag);
        url = NetApi.READ_VISIT;
        requestMethod = METHOD_POST;
    }

    public BaseVipRequest<String> execute(HashMap<String, String> params) {

        // Each key-value pair is added as it stands. params must be non-null.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }

        VipNetManager.getInstance().sendRequest(this);

        return this;
    }

    @Override
    public BaseEntity<String> jsonParser(String json) throws Exception {
        // Returns a new empty BaseEntity<String> whatever json holds, so nothing from the response
        // is parsed.
        return new BaseEntity<>();
    }
}
