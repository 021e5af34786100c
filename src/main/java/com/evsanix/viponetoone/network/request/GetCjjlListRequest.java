/*
 * Loads one page of records from NetApi.CJJLCITY, filtered by type and city. execute adds the
 * filter and paging parameters and queues the request with VipNetManager. jsonParser parses the
 * reply into a BaseEntity holding a list of LadyAnGentlemanEntity.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.LadyAnGentlemanEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.GetCjjlListTypeToken;

/*获取成功纪录列表*/
public class GetCjjlListRequest extends BaseVipRequest<List<LadyAnGentlemanEntity>> {
    public GetCjjlListRequest(BaseDataBack<List<LadyAnGentlemanEntity>> dataBack, boolean isShowLoad, String requestTag) {
        super(dataBack, isShowLoad, requestTag);
        url = NetApi.CJJLCITY;
    }

    public BaseVipRequest<List<LadyAnGentlemanEntity>> execute(String sex, String cityId, int pageNum, String perpage) {
        // The sex argument is sent under the key type, not under a key named sex.
        addParam("type", sex);
        addParam("cityid", cityId);
        // The int page becomes text by string concatenation, so page 3 goes out as "3"; per_page
        // passes through as the caller's string.
        addParam("p", pageNum + "");
        addParam("per_page", perpage);
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity<List<LadyAnGentlemanEntity>> jsonParser(String responseJson) throws Exception {
        Type type = new GetCjjlListTypeToken(this).getType();
        return new Gson().fromJson(responseJson, type);
    }
}
