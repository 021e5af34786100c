/*
 * Sends the request that sets a new password after a forgotten-password check. The constructor
 * passes the callback, loading flag and tag to BaseVipRequest and fixes the endpoint. execute
 * attaches the form fields and queues the request with VipNetManager, and jsonParser turns the
 * reply into a BaseEntity wrapping a List.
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

import unnamed.ForgetPasswordChangePasswordTypeToken;

public class ForgetPasswordChangePasswordRequest extends BaseVipRequest<List> {

    public ForgetPasswordChangePasswordRequest(BaseVipRequest.BaseDataBack<List> dataBack, boolean isShowLoad, String requestTag) {
        super(dataBack, isShowLoad, requestTag);
        url = NetApi.FORGET_PWD_CHANGE;
    }

    /**
     * Both password fields go out exactly as given, and nothing here compares pass1 with pass2, so
     * any such check must happen before this call.
     */
    public BaseVipRequest<List> execute(String mobile, String pass1, String pass2, String verify_code) {
        addParam("mobile", mobile);
        addParam("pass1", pass1);
        addParam("pass2", pass2);
        addParam("verify_code", verify_code);
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity<List> jsonParser(String responseJson) throws Exception {
        Type type = new ForgetPasswordChangePasswordTypeToken(this).getType();
        return new Gson().fromJson(responseJson, type);
    }
}
