/*
 * Sends one string under the "data" parameter to NetApi.SEND_COUNT through VipNetManager and reads
 * the reply as a plain BaseEntity through GsonUtil.baseJsonParse.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;

public class SendCountRequest extends BaseVipRequest {

    public SendCountRequest(BaseDataBack baseCallBack, boolean cache, String cancelTag) {
        super(baseCallBack, cache, cancelTag);
        url = NetApi.SEND_COUNT;
    }

    /**
     * The parameter is added before sendRequest so that it goes out with this request, and the
     * same instance is handed back to the caller.
     */
    public BaseVipRequest execute(String data) {
        addParam("data",data);

        VipNetManager.getInstance().sendRequest(this);

        return this;
    }

    @Override
    @Nullable
    public BaseEntity jsonParser(String json) throws Exception {
        return GsonUtil.baseJsonParse(json, BaseEntity.class);
    }
}
