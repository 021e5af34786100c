/*
 * Routes chat messages through the shared PushChanger so registered watchers see incoming,
 * outgoing and finished messages. Sending runs in a fixed order: mark the message as sending,
 * stamp the time, insert it into ChatTable to get its _id, update the conversation preview, notify
 * watchers, then start SendMessageService. sendMessageEnd later writes the final send state back
 * using that same _id. Observer registration and removal go to the same PushChanger singleton.
 */
package com.evsanix.viponetoone.managers.chat

import android.content.Intent
import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.bean.ChatItemEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.db.ChatTable
import com.evsanix.viponetoone.db.ConversationTable
import com.evsanix.viponetoone.service.SendMessageService
import java.util.Observer

/**
 * @Description: 处理各种聊天消息
 */
class PushManager private constructor(){

    fun handlePush(message: ChatItemEntity) {
        PushChanger.instance.notifyChanged(message)
        // Incoming messages also refresh the unread count, but only while a main activity is
        // cached; otherwise the safe call skips it.
        VipCache.getMainActivity()?.updateUnreadMsgCount()
    }

    /**
     * 消息发送结束
     */
    fun sendMessageEnd(message: ChatItemEntity){
        // Depends on the _id that sendMessage assigned; the state stored is whatever the caller
        // set before calling.
        ChatTable.instance.updateMessageSendState(message._id, message.sendState)
        // Unlike sendMessage, only image and text get their own preview; any other type is shown
        // as an upgrade prompt.
        val msgString: String = when {
            message.msgType == ChatItemEntity.TYPE_IMAGE -> "[图片消息]"
            message.msgType == ChatItemEntity.TYPE_TEXT -> message.msg
            else -> "请升级到最新版本查看该消息！！！"
        }
        ConversationTable.instance.sendMsgUpdateLastMsg(msgString,
                message.contactUid,-1,message.time,message.sendState)
        PushChanger.instance.notifyChanged(message)
    }

    /**
     * 消息开始发送
     */
    fun sendMessage(message: ChatItemEntity){
        message.sendState = ChatItemEntity.STATE_SENDING
        message.receiveOrSend = ChatItemEntity.MSG_SEND

        message.time = System.currentTimeMillis()

        // Kept on the entity so sendMessageEnd can update this same row later.
        message._id = ChatTable.instance.insertMessage(message)

        val msgString = if(message.msgType == ChatItemEntity.TYPE_IMAGE) "[图片消息]" else message.msg
        ConversationTable.instance.sendMsgUpdateLastMsg(msgString,
                message.contactUid,0,message.time,message.sendState)

        PushChanger.instance.notifyChanged(message)



        val intent = Intent(AppController.getInstance(), SendMessageService::class.java)
        // The whole entity travels as an extra, so ChatItemEntity must be Parcelable or
        // Serializable.
        intent.putExtra(SendMessageService.MESSAGE_ENTITY,message)
        AppController.getInstance().startService(intent)
    }

    fun addObserver(pushWatcher: Observer){
        PushChanger.instance.addObserver(pushWatcher)
    }

    fun removeObserver(pushWatcher: Observer){
        PushChanger.instance.deleteObserver(pushWatcher)
    }

    fun removeObservers(){
        PushChanger.instance.deleteObservers()
    }

    companion object {
        /**
         * Java callers get a getter named instance(), next to getInstance() below.
         */
        @get:JvmName("instance")
        val instance by lazy (LazyThreadSafetyMode.SYNCHRONIZED){PushManager()}

        fun getInstance(): PushManager = instance
    }
}
