/*
 * Fetches the detail record for one customer. execute sends cust_id to NetApi.DETAIL via
 * VipNetManager, and jsonParser hands the body to GsonUtil.baseJsonParse with
 * RecommendDetailEntity.class.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.RecommendDetailEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;

/**
 * Extends the raw BaseVipRequest, so the callback and the execute result carry no type argument,
 * and jsonParser declares RecommendDetailEntity as its return type.
 */
public class GetRecommendDetailRequest extends BaseVipRequest {

    public GetRecommendDetailRequest(BaseDataBack dataBack, boolean isShowLoad, String requestTag) {
        super(dataBack, isShowLoad, requestTag);
        url = NetApi.DETAIL;
    }


    public BaseVipRequest execute(String cust_id) {
        addParam("cust_id", cust_id);
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public RecommendDetailEntity jsonParser(String responseJson) throws Exception {
        return GsonUtil.baseJsonParse(responseJson, RecommendDetailEntity.class);
    }
}
