/*
 * Asks NetApi.CJJL for a recommendation list filtered by the cached agent's cityid and VIP status.
 * It parses the reply into BaseEntity<RecommendListEntity> and puts empty objects in place of
 * missing parts, so callers meet fewer nulls.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.RecommendListEntity;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;

import unnamed.ServiceServiceTypeToken;

public class ServiceServiceRequest extends BaseVipRequest<RecommendListEntity> {

    public ServiceServiceRequest(BaseDataBack<RecommendListEntity> baseCallBack, boolean cache, String cancelTag) {
        super(baseCallBack, cache, cancelTag);
        url = NetApi.CJJL;
    }

    public BaseVipRequest<RecommendListEntity> execute() {
        // Both values are read from VipCache.getAgent(), so an agent must be cached before execute
        // runs. isVip is appended to "" to send its string form.
        addParam("cityid", VipCache.getAgent().cityid);
        addParam("vip_status", VipCache.getAgent().isVip + "");
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Override
    @Nullable
    public BaseEntity<RecommendListEntity> jsonParser(String json) throws Exception {
        Type type = new ServiceServiceTypeToken(this).getType();
        BaseEntity<RecommendListEntity> entity = new Gson().fromJson(json, type);

        if (entity != null) {
            // A null data is replaced by a fresh RecommendListEntity. Only when data exists but
            // recommendList is null does an empty LadyAndGentlemanBean get put in, so at most one
            // of the two fills happens per reply.
            if (entity.data == null) {
                entity.data = new RecommendListEntity();
            } else if (entity.data.recommendList == null) {
                entity.data.recommendList = new RecommendListEntity.LadyAndGentlemanBean();
            }
        }

        return entity;
    }
}
