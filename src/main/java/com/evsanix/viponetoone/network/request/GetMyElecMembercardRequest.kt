/*
 * Fetches the user's electronic membership card. execute queues this request with VipNetManager
 * and returns it, and jsonParser turns the response text into a BaseEntity of ElecMembercardEntity
 * for the callback.
 */
package com.evsanix.viponetoone.network.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.ElecMembercardEntity
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.NetApi

/**
 * @Description: (获取我的电子会员卡)
 */
class GetMyElecMembercardRequest(dataCallback: BaseDataBack<ElecMembercardEntity>, tag:String) :BaseVipRequest<ElecMembercardEntity>(dataCallback, false,tag){

    init {
        url = NetApi.MY_ELEC_MEMBERCARD_URL
    }


    fun execute(): BaseVipRequest<ElecMembercardEntity> {
        VipNetManager.getInstance().sendRequest(this)
        return this
    }

    override fun jsonParser(response: String?): BaseEntity<ElecMembercardEntity>? {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson can build the
        // nested entity.
        val type = object : TypeToken<BaseEntity<ElecMembercardEntity>>(){}.type
        return Gson().fromJson(response, type)
    }

}
