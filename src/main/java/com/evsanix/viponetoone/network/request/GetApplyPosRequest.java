/*
 * Asks the server for POS application data. The constructor points the request at
 * NetApi.APPLAY_POS, execute adds one parameter and queues the request with VipNetManager, and
 * jsonParser parses the reply into BaseEntity<PosDataBean>.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.PosDataBean;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;

import unnamed.GetApplyPosTypeToken;

//攻略 申请POS机权限
public class GetApplyPosRequest extends BaseVipRequest<PosDataBean> {

    public GetApplyPosRequest(BaseVipRequest.BaseDataBack<PosDataBean> dataBack, boolean isShowLoad, String requestTag) {
        super(dataBack, isShowLoad, requestTag);
        url = NetApi.APPLAY_POS;
    }

    public BaseVipRequest<PosDataBean> execute(String peopleid) {
        // The peopleid argument is sent under the key rrn, so callers must pass the value the
        // server reads under that name.
        addParam("rrn", peopleid);
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity<PosDataBean> jsonParser(String responseJson) throws Exception {
        Type type = new GetApplyPosTypeToken(this).getType();
        return new Gson().fromJson(responseJson, type);
    }
}
