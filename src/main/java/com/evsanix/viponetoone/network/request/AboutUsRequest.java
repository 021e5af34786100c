/*
 * Sends the caller's action value to NetApi.ABOUT_US_URL through the VipNetManager singleton, then
 * decodes the reply with Gson into a BaseEntity wrapping an AboutUsEntity. The constructor fixes
 * the URL, execute adds the one parameter and dispatches, and jsonParser turns the response text
 * into the typed result.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.AboutUsEntity;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;

import unnamed.AboutUsTypeToken;

public class AboutUsRequest extends BaseVipRequest<AboutUsEntity> {

    public AboutUsRequest(BaseDataBack<AboutUsEntity> dataBack, boolean showLoadDialog, String stopTag) {
        super(dataBack, showLoadDialog, stopTag);
        url = NetApi.ABOUT_US_URL;
    }

    /**
     * Returns this same request object, so the caller can keep a handle to it after dispatch.
     */
    public BaseVipRequest execute(String action) {
        this.addParam("action", action);
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity<AboutUsEntity> jsonParser(String jsonData) throws Exception {
        // The full generic Type comes from AboutUsTypeToken's getType, so Gson builds the payload
        // as AboutUsEntity and not an untyped structure.
        Type type = new AboutUsTypeToken(this).getType();
        Gson gson = new Gson();
        return gson.fromJson(jsonData, type);
    }
}
