/*
 * Posts a caller-built map of fields to NetApi.REGISTER_REG through VipNetManager, and the
 * server's reply text is never decoded.
 */
package com.evsanix.viponetoone.network.request;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.util.HashMap;

public class AppRegisterRequest extends BaseVipRequest {

    public AppRegisterRequest(BaseDataBack dataBack, boolean showLoadDialog, String stopTag) {
        super(dataBack, showLoadDialog, stopTag);
        url = NetApi.REGISTER_REG;
        // POST
        requestMethod = METHOD_POST;
    }

    /**
     * The whole map goes to addAllParam in one call, so every field must be in it before execute
     * runs.
     */
    public BaseVipRequest execute(HashMap<String, String> params) {
        this.addAllParam(params);
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Override
    public BaseEntity jsonParser(String jsonData) throws Exception {
        // Returns a fresh empty BaseEntity whatever jsonData holds, so callers get no server data
        // or message from this request.
        return new BaseEntity();
    }
}
