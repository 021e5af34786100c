/*
 * Requests NetApi.COUPON with no parameters added here. The reply is decoded with Gson, using
 * CouponTypeToken's Type, into a BaseEntity wrapping a list of Voucher.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.Voucher;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.CouponTypeToken;

public class CouponRequest extends BaseVipRequest<List<Voucher>> {
    public CouponRequest(BaseDataBack<List<Voucher>> dataBack, boolean showLoadDialog, String stopTag) {
        super(dataBack, showLoadDialog, stopTag);
        url = NetApi.COUPON;
    }

    /**
     * This method only dispatches and returns this instance. Calling it again hands the same
     * request object to sendRequest a second time.
     */
    public BaseVipRequest<List<Voucher>> execute() {
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity<List<Voucher>> jsonParser(String jsonData) throws Exception {
        Type type = new CouponTypeToken(this).getType();
        Gson gson = new Gson();
        return gson.fromJson(jsonData, type);
    }
}
