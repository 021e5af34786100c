/*
 * Sends a call with no parameters to NetApi.LOGOUT_URL. execute queues the request with
 * VipNetManager and returns it, and jsonParser reads the reply as a plain BaseEntity through
 * GsonUtil.baseJsonParse.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;

public class LogoutRequest extends BaseVipRequest {
    public LogoutRequest(BaseDataBack dataBack, boolean isShowLoad, String requestTag) {
        super(dataBack, isShowLoad, requestTag);
        url = NetApi.LOGOUT_URL;
    }

    /**
     * No parameters are added here; the request is sent as the constructor left it.
     */
    public BaseVipRequest execute() {
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity jsonParser(String responseJson) throws Exception {
        return GsonUtil.baseJsonParse(responseJson, BaseEntity.class);
    }
}
