/*
 * Loads the details of one shop from NetApi.SHOP_DETAIL, keyed by the shop_id parameter, and
 * parses the reply with Gson into BaseEntity<ServiceCenterEntity>.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.ServiceCenterEntity;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;

import java.lang.reflect.Type;

import unnamed.ShopDetailTypeToken;

public class ShopDetailRequest extends BaseVipRequest<ServiceCenterEntity> {

    public ShopDetailRequest(BaseDataBack<ServiceCenterEntity> baseCallBack, boolean cache, String cancelTag) {
        super(baseCallBack, cache, cancelTag);
        url = NetApi.SHOP_DETAIL;
    }

    public BaseVipRequest<ServiceCenterEntity> execute(String shopId) {
        // The id is passed through unchanged. shop_id is the only parameter added here, and it is
        // set before sendRequest so that it goes out with this request.
        addParam("shop_id", shopId);
        VipNetManager.getInstance().sendRequest(this);

        return this;
    }

    @Override
    @Nullable
    public BaseEntity<ServiceCenterEntity> jsonParser(String json) throws Exception {
        // ShopDetailTypeToken provides the full generic type, so Gson fills data as a
        // ServiceCenterEntity instead of losing that type to erasure.
        Type type = new ShopDetailTypeToken(this).getType();
        return new Gson().fromJson(json, type);
    }
}
