/*
 * Sends the "cust_id" value from a params map to NetApi.METSURE and parses the reply as a plain
 * BaseEntity through GsonUtil.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;

import java.util.HashMap;

public class SetMetsureRequest extends BaseVipRequest {

    public SetMetsureRequest(BaseDataBack baseCallBack, boolean cache, String cancelTag) {
        super(baseCallBack, cache, cancelTag);
        url = NetApi.METSURE;
    }

    public BaseVipRequest execute(HashMap<String, String> params) {
        // params must be non-null because get is called on it directly. A missing "cust_id" key
        // passes null as that parameter, and other keys are ignored.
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
