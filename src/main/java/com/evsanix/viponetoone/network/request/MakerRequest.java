/*
 * Fetches a MakerEntity for one emp_id. The constructor sets NetApi.MAKER_URL and switches the
 * request to GET. execute adds the id and queues the request through VipNetManager, and jsonParser
 * parses the reply into BaseEntity<MakerEntity>.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.MakerEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;

import unnamed.MakerTypeToken;

//获取红娘详情
public class MakerRequest extends BaseVipRequest<MakerEntity> {

    public MakerRequest(BaseVipRequest.BaseDataBack<MakerEntity> dataBack, boolean isShowLoad, String requestTag) {
        super(dataBack, isShowLoad, requestTag);
        url = NetApi.MAKER_URL;
        requestMethod = METHOD_GET;
    }

    /**
     * Returns MakerRequest rather than BaseVipRequest, so callers keep the concrete type when
     * chaining.
     */
    public MakerRequest execute(String empId) {
        addParam("emp_id", empId);
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity<MakerEntity> jsonParser(String responseJson) throws Exception {
        Type type = new MakerTypeToken(this).getType();
        return new Gson().fromJson(responseJson, type);
    }
}
