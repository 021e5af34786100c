/*
 * Binds the agent's uid to a socket client ID on the server and, on success, stores the returned
 * chat_uid in shared preferences. execute records the client ID and queues the request. If the
 * bind fails, jsonParser sends it once more with the recorded ID, and retried limits this to a
 * single extra attempt.
 */
package com.evsanix.viponetoone.network.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.SocketBindUserEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.NetApi
import com.evsanix.viponetoone.util.SharedPreferencesUtil
import com.evsanix.viponetoone.util.Util

/**
 * @Description: (绑定socket)
 */
class BindSocketRequest : BaseVipRequest<SocketBindUserEntity>(null,false,null){

    private var lastClientId = ""

    private var retried = false

    init {
        url = NetApi.BIND_SOCKET_CLIENT_ID_URL
    }

    override fun jsonParser(response: String): BaseEntity<SocketBindUserEntity>? {
        val type = object : TypeToken<BaseEntity<SocketBindUserEntity>>(){}.type
        val result = Gson().fromJson<BaseEntity<SocketBindUserEntity>>(response, type)

        // Success needs code 1 and a non-blank chat_uid; code 1 with an empty chat_uid still
        // counts as a failure.
        if(result.code == 1 && result.data != null && !Util.isBlankString(result.data?.chat_uid)){
            SharedPreferencesUtil.setChatUid(result.data?.chat_uid)
            retried = false
            return result
        }else{
            // 绑定失败时使用上次的clientID重试
            if(!retried){
                retried = true
                execute(lastClientId)
            }else{
                // The second failure ends the retrying and resets the flag, so a later execute may
                // retry once again.
                retried = false
            }
        }
        // The parsed result is returned even when the bind failed.
        return result
    }

    fun execute(clientID:String){
        lastClientId = clientID
        addParam("uid",VipCache.getAgent().uid)
        addParam("client_id",clientID)
        addParam("type","1")
        VipNetManager.getInstance().sendRequest(this)
    }

}
