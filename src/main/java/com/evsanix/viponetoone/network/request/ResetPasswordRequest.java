/*
 * Sends the old and new password to NetApi.RESETPASS through VipNetManager and returns the
 * request. jsonParser parses the reply into BaseEntity<List> via a Gson type token.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.ResetPasswordTypeToken;

/*修改密码*/
public class ResetPasswordRequest extends BaseVipRequest<List> {

    public ResetPasswordRequest(BaseVipRequest.BaseDataBack<List> dataBack, boolean isShowLoad, String requestTag) {
        super(dataBack, isShowLoad, requestTag);
        url = NetApi.RESETPASS;
    }

    /**
     * No user id is added; the request carries only the two passwords as given.
     */
    public BaseVipRequest<List> execute(String oldpass, String newpass) {
        addParam("oldpass", oldpass);
        addParam("newpass", newpass);
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity<List> jsonParser(String responseJson) throws Exception {
        Type type = new ResetPasswordTypeToken(this).getType();
        return new Gson().fromJson(responseJson, type);
    }
}
