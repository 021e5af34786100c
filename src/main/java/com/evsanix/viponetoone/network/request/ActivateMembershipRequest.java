/*
 * Sends an activation code to NetApi.ACTIVATE_MEMBERSHIP_URL under the fixed action
 * "active_elec_card", always with the loading-dialog flag set to true, through the VipNetManager
 * singleton. jsonParser decodes the reply with Gson, using the Type from
 * ActivateMembershipTypeToken, into a BaseEntity.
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

import unnamed.ActivateMembershipTypeToken;

public class ActivateMembershipRequest extends BaseVipRequest<AboutUsEntity> {

    /**
     * Action value sent by every call to execute, so callers supply only the code and cannot
     * choose the action.
     */
    public static final String ACTIVE_ELEC_CARD = "active_elec_card";

    public ActivateMembershipRequest(BaseDataBack dataBack, String stopTag) {
        super(dataBack, true, stopTag);

        url = NetApi.ACTIVATE_MEMBERSHIP_URL;
    }

    public BaseVipRequest execute(String activeCode) {
        this.addParam("action", ACTIVE_ELEC_CARD);
        this.addParam("active_code", activeCode);

        VipNetManager.getInstance().sendRequest(this);

        return this;
    }

    @Nullable
    @Override
    public BaseEntity jsonParser(String jsonData) throws Exception {
        Type type = new ActivateMembershipTypeToken(this).getType();
        Gson gson = new Gson();
        return gson.fromJson(jsonData, type);
    }
}
