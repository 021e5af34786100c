/*
 * Sends caller-supplied fields to NetApi.APPLY through VipNetManager. jsonParser decodes the reply
 * with Gson into a BaseEntity wrapping a list of strings, and it also changes the isVip field of
 * the agent cached in VipCache and saves that agent under the "user" key. Parsing therefore has a
 * side effect on shared state.
 */
package com.evsanix.viponetoone.network.request;

import com.google.gson.Gson;
import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.DataUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApplyServiceApplyTypeToken;

public class ApplyServiceApplyRequest extends BaseVipRequest<List<String>> {
    public ApplyServiceApplyRequest(BaseDataBack<List<String>> dataBack, boolean showLoadDialog, String stopTag) {
        super(dataBack, showLoadDialog, stopTag);
        url = NetApi.APPLY;
    }

    public BaseVipRequest<List<String>> execute(HashMap<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Override
    public BaseEntity<List<String>> jsonParser(String jsonData) throws Exception {
        Type type = new ApplyServiceApplyTypeToken(this).getType();
        Gson gson = new Gson();
        BaseEntity<List<String>> baseEntity = gson.fromJson(jsonData, type);
        // 更新用户 vip 状态
        if(VipCache.getAgent().isVip != 3){
            VipCache.getAgent().isVip = 2;
        }
        // The agent is serialized with DataUtil.object2String and saved under "user", so the
        // stored copy matches the changed cache.
        SharedPreUtil.save("user", DataUtil.object2String(VipCache.getAgent()));
        return baseEntity;
    }
}
