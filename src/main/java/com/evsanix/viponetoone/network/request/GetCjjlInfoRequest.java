/*
 * Fetches the record for one cust_id. execute sends the id to NetApi.CJJL_INFO through
 * VipNetManager and returns the same request. jsonParser uses a Gson type token so that the data
 * field is parsed as a Member.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.Member;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;

import unnamed.GetCjjlInfoTypeToken;

//获取某个红娘牵手详细信息
public class GetCjjlInfoRequest extends BaseVipRequest<Member> {

    public GetCjjlInfoRequest(BaseVipRequest.BaseDataBack<Member> dataBack, boolean isShowLoad, String requestTag) {
        super(dataBack, isShowLoad, requestTag);
        url = NetApi.CJJL_INFO;
    }

    public BaseVipRequest<Member> execute(String cust_id) {
        addParam("cust_id", cust_id);
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity<Member> jsonParser(String responseJson) throws Exception {
        // getType supplies the full generic type; passing plain BaseEntity.class would make Gson
        // build a generic map for data instead of a Member.
        Type type = new GetCjjlInfoTypeToken(this).getType();
        return new Gson().fromJson(responseJson, type);
    }
}
