/*
 * Asks for the verification code used for a forgotten password. execute sends the mobile number,
 * plus an optional resend marker, through VipNetManager. jsonParser maps the reply into a
 * BaseEntity wrapping a List through a Gson type token.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.Util;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.ForgetPasswordSendTypeToken;

/*忘记密码发送注册码的接口请求*/
public class ForgetPasswordSendRequest extends BaseVipRequest<List> {

    public ForgetPasswordSendRequest(BaseVipRequest.BaseDataBack<List> dataBack, boolean isShowLoad, String requestTag) {
        super(dataBack, isShowLoad, requestTag);
        url = NetApi.FORGET_PWD_SEND;
    }

    public BaseVipRequest<List> execute(String mobile, String resend) {
        // The number goes out under the key mobile_email, not under mobile as in the
        // change-password request.
        addParam("mobile_email", mobile);
        // A null, empty or blank resend leaves the key out entirely rather than sending an empty
        // value.
        if (!Util.INSTANCE.isBlankString(resend)) {
            addParam("resend", resend);
        }
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity<List> jsonParser(String responseJson) throws Exception {
        Type type = new ForgetPasswordSendTypeToken(this).getType();
        return new Gson().fromJson(responseJson, type);
    }
}
