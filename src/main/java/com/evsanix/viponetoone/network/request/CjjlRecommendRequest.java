/*
 * Sends type and p to NetApi.DATA through VipNetManager. The reply is decoded with Gson, using the
 * Type from CjjlRecommendTypeToken, into a BaseEntity wrapping a list of Member.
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
import java.util.List;

import unnamed.CjjlRecommendTypeToken;

public class CjjlRecommendRequest extends BaseVipRequest<List<Member>> {
    public CjjlRecommendRequest(BaseDataBack<List<Member>> dataBack, boolean showLoadDialog, String stopTag) {
        super(dataBack, showLoadDialog, stopTag);

        url = NetApi.DATA;
    }

    public BaseVipRequest<List<Member>> execute(int type, int p) {
        // Both ints are sent as decimal text, so type 2 and p 3 become "2" and "3". There is no
        // range check, so zero or negative values go out unchanged.
        this.addParam("type", type+"");
        this.addParam("p", p+"");
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity<List<Member>> jsonParser(String jsonData) throws Exception {
        Type type = new CjjlRecommendTypeToken(this).getType();
        Gson gson = new Gson();
        return gson.fromJson(jsonData, type);
    }

}
