/*
 * Posts one chat message to the server, sent from the stored chat uid to the given recipient. The
 * parameters are the type code, the target employee looked up in ConversationTable, fid and the
 * message body. The response is parsed by Gson into a BaseEntity for the callback passed to the
 * constructor, which is also exposed as callBack.
 */
package com.evsanix.viponetoone.network.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evsanix.viponetoone.bean.AboutUsEntity
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.db.ConversationTable
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.NetApi
import com.evsanix.viponetoone.util.SharedPreferencesUtil

/**
 * @Description: (发送消息)
 */
class SendMessageRequest(callBack: BaseDataBack<String>) : BaseVipRequest<String>(callBack,false,null) {

    val callBack:BaseDataBack<String> = callBack

    init {
        url = NetApi.SEND_MESSAGE_URL
    }

    override fun jsonParser(response: String?): BaseEntity<String>? {
        val type = object : TypeToken<BaseEntity<AboutUsEntity>>(){}.type
        return Gson().fromJson(response, type)
    }

    fun execute(toUid:String ,message:String ,messageType:Int,fid:String){
        addParam("from_uid", SharedPreferencesUtil.getChatUid())
        addParam("to_uid",toUid)
        addParam("type",messageType.toString())
        addParam("to_emp",ConversationTable.instance.getToEmpId(toUid))
        addParam("fid",fid)
        addParam("chat_message",message)
        VipNetManager.getInstance().sendRequest(this)
    }

    companion object {
        /**
         * These values are meant as the messageType argument of execute.
         */
        const val TYPE_MSG_TEXT = 0;//文本消息
        const val TYPE_MSG_IMG = 1;//图片消息
    }
}
