/*
 * Requests the service centers for one city from NetApi.SERVICECENTER and parses the reply as
 * ServiceCenter. It then decodes each entry's image_urls JSON text into that entry's image_url
 * field.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.ServiceCenter;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;

import unnamed.ServiceRegionTypeToken;

public class ServiceRegionRequest extends BaseVipRequest {

    public ServiceRegionRequest(BaseDataBack baseCallBack, boolean cache, String cancelTag) {
        super(baseCallBack, cache, cancelTag);
        url = NetApi.SERVICECENTER;
    }

    public BaseVipRequest execute(String region) {
        addParam("city",region);
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Override
    @Nullable
    public ServiceCenter jsonParser(String json) throws Exception {
        // If GsonUtil.baseJsonParse returns null, the second pass is skipped and null is returned.
        ServiceCenter businessCenterEntities = GsonUtil.baseJsonParse(json, ServiceCenter.class);
        if (businessCenterEntities != null) {

            for (ServiceCenter.ServiceData data : businessCenterEntities.list) {

                // image_urls holds JSON text nested inside the reply, so a second Gson pass with
                // the ServiceRegionTypeToken type builds image_url from it. The loop expects list
                // to be non-null.
                data.image_url = new Gson().fromJson(data.image_urls, new ServiceRegionTypeToken(this).getType());
            }
        }
        return businessCenterEntities;
    }
}
