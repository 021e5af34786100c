/*
 * Fetches an evaluation by rvr_id and cust_id from NetApi.VIEWEVALUATION using GET. While parsing
 * the reply, it copies the assistant's details into the cached agent's matchmaker and saves that
 * agent. Parsing therefore changes shared state in VipCache and in SharedPreUtil storage, not just
 * the returned entity. Each parse that carries an assistant overwrites the stored matchmaker
 * fields with the reply's values.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.bean.EvaluateEntity;
import com.evsanix.viponetoone.bean.ViewEvalutionEntity;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.DataUtil;

import java.lang.reflect.Type;

import unnamed.ViewEvalutionTypeToken;

public class ViewEvalutionRequest extends BaseVipRequest<EvaluateEntity> {

    public ViewEvalutionRequest(BaseDataBack<EvaluateEntity> baseCallBack, boolean cache, String cancelTag) {
        super(baseCallBack, cache, cancelTag);
        url = NetApi.VIEWEVALUATION;
        requestMethod = METHOD_GET;
    }

    /**
     * Returns the concrete ViewEvalutionRequest rather than BaseVipRequest, so callers keep the
     * subtype when chaining.
     */
    public ViewEvalutionRequest execute(String rvrId, String custId) {
        addParam("rvr_id", rvrId);
        addParam("cust_id", custId);
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    /**
     * The return type is narrowed to ViewEvalutionEntity, which carries the assistant field that
     * is read below.
     */
    @Override
    @Nullable
    public ViewEvalutionEntity<EvaluateEntity> jsonParser(String json) throws Exception {
        Type type = new ViewEvalutionTypeToken(this).getType();
        ViewEvalutionEntity<EvaluateEntity> entity = new Gson().fromJson(json, type);
        // Nothing is copied when Gson yields no entity or the reply has no assistant. The cached
        // agent's matchmaker must be non-null, because its fields are assigned directly.
        if (entity != null && entity.assistant != null) {


            VipCache.getAgent().matchmaker.emp_id = entity.assistant.empId;
            VipCache.getAgent().matchmaker.emp_rname = entity.assistant.empRname;
            VipCache.getAgent().matchmaker.emp_tel_phone = entity.assistant.empTelPhone;
            VipCache.getAgent().matchmaker.metal = entity.assistant.metal;
            VipCache.getAgent().matchmaker.satisfy_total_level = entity.assistant.satisfy_total_level;
            VipCache.getAgent().matchmaker.shop_name = entity.assistant.shop_name;
            VipCache.getAgent().matchmaker.tpic_url = entity.assistant.tpic_url;
            VipCache.getAgent().matchmaker.emp_qrcode = entity.assistant.emp_qrcode;

            // The fields are set first so that the agent serialized under the "user" key includes
            // them. The same agent object is then passed back to VipCache.setAgent.
            SharedPreUtil.save("user", DataUtil.object2String(VipCache.getAgent()));
            VipCache.setAgent(VipCache.getAgent());
        }
        return entity;
    }
}
