/*
 * Sends the caller's content and contact text to NetApi.FEEDBACK through VipNetManager. The reply
 * is read as a plain BaseEntity via GsonUtil.baseJsonParse.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;

public class FeedBackRequest extends BaseVipRequest {
    public FeedBackRequest(BaseDataBack dataBack, boolean showLoadDialog, String stopTag) {
        super(dataBack, showLoadDialog, stopTag);
        url = NetApi.FEEDBACK;
    }

    public BaseVipRequest execute(String content, String contact) {
        // Both values are sent exactly as given, with no check here for empty or null text, so any
        // validation must happen before execute is called.
        this.addParam("content", content);
        this.addParam("contact", contact);
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity jsonParser(String jsonData) throws Exception {
        return GsonUtil.baseJsonParse(jsonData, BaseEntity.class);
    }
}
