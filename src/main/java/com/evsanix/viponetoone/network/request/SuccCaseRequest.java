/*
 * Pages through success cases at NetApi.MORE_SUCCESS_CASE. execute sends the page number as "p",
 * and jsonParser deserializes the reply with Gson into BaseEntity<SuccessCaseEntity>.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.SuccessCaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;

import unnamed.SuccCaseTypeToken;

public class SuccCaseRequest extends BaseVipRequest<SuccessCaseEntity> {

    public SuccCaseRequest(BaseDataBack<SuccessCaseEntity> baseCallBack, boolean cache, String cancelTag) {
        super(baseCallBack, cache, cancelTag);
        url = NetApi.MORE_SUCCESS_CASE;
    }

    public BaseVipRequest<SuccessCaseEntity> execute(int pos) {
        // The int becomes text by concatenation, so pos 3 goes out as "3". No range check is made,
        // so zero or negative values are sent as they are.
        addParam("p", pos + "");
        VipNetManager.getInstance().sendRequest(this);

        return this;
    }

    @Override
    @Nullable
    public BaseEntity<SuccessCaseEntity> jsonParser(String json) throws Exception {

        // SuccCaseTypeToken supplies the parameterized type that Gson needs for the generic data
        // field.
        Type type = new SuccCaseTypeToken(this).getType();
        return new Gson().fromJson(json, type);
    }
}
