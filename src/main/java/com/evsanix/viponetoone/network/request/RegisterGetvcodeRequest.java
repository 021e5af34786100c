/*
 * Asks for a verification code for a phone number. execute sends the phone with a fixed uid of "0"
 * to NetApi.REGISTER_GETVCODE, and jsonParser reads the reply as a plain BaseEntity.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;

public class RegisterGetvcodeRequest extends BaseVipRequest {
    public RegisterGetvcodeRequest(BaseDataBack dataBack, boolean isShowLoad, String requestTag) {
        super(dataBack, isShowLoad, requestTag);
        url = NetApi.REGISTER_GETVCODE;
    }

    public BaseVipRequest execute(String phone) {
        addParam("phone", phone);
        addParam("uid","0");
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    /**
     * The only request among these that overrides disposeResponseCode, and it always answers true
     * to the base class.
     */
    @Override
    public boolean disposeResponseCode() {
        return true;
    }

    @Nullable
    @Override
    public BaseEntity jsonParser(String responseJson) throws Exception {
        return GsonUtil.baseJsonParse(responseJson,BaseEntity.class);
    }
}
