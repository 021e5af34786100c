/*
 * Queries NetApi.VERSION about the installed app. execute sends type "1" and the version name read
 * through Util from J_SDK's context, and jsonParser builds a VersionEntity from the reply through
 * GsonUtil.baseJsonParse.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.viponetoone.bean.VersionEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;
import com.evsanix.viponetoone.util.Util;

public class AppUpdateRequest extends BaseVipRequest {

    public AppUpdateRequest(BaseDataBack<VersionEntity> dataBack, boolean showLoadDialog, String stopTag) {
        super(dataBack, showLoadDialog, stopTag);
        url = NetApi.VERSION;
    }

    public BaseVipRequest execute() {

        this.addParam("type", "1");
        // The version name is read when execute runs, so the query carries the version of the
        // running build.
        this.addParam("version", Util.INSTANCE.getVersionName(J_SDK.getContext()));
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public VersionEntity jsonParser(String jsonData) throws Exception {
        // The declared result is VersionEntity itself, the class that baseJsonParse is asked to
        // build from jsonData, not a BaseEntity wrapper.
        return GsonUtil.baseJsonParse(jsonData, VersionEntity.class);
    }
}
