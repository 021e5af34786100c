/*
 * Reports push settings to NetApi.PUSH_SET_URL, but only when J_SDK has a Baidu channel id
 * configured; the reply is read as a plain BaseEntity.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;
import com.evsanix.viponetoone.util.Util;

//推送设置
public class PushSetRequest extends BaseVipRequest {

    /**
     * Passes no callback to the base class, using its two-argument constructor.
     */
    public PushSetRequest(boolean isShowLoad, @Nullable String requestTag) {
        super(isShowLoad,requestTag);
        url = NetApi.PUSH_SET_URL;
    }

    public BaseVipRequest execute() {
        String baiduChannelId = J_SDK.getConfig().getBaiduChannelId();
        // With a blank or missing channel id nothing is sent, yet execute still returns this, so
        // the return value does not show whether a request went out.
        if (!Util.INSTANCE.isBlankString(baiduChannelId)) {
            VipNetManager.getInstance().sendRequest(this);
        }

        return this;
    }

    @Nullable
    @Override
    public BaseEntity jsonParser(String responseJson) throws Exception {
        return GsonUtil.baseJsonParse(responseJson,BaseEntity.class);
    }
}
