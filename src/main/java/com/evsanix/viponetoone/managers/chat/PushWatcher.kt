package com.evsanix.viponetoone.managers.chat

import com.evsanix.viponetoone.bean.ChatItemEntity
import java.util.Observable
import java.util.Observer

/**
 * @Description: 聊天消息观察者
 */
open class PushWatcher : Observer {



    final override fun update(o: Observable?, arg: Any?) {
        if (arg is ChatItemEntity) updateMessage(arg)
    }

    open fun updateMessage(message: ChatItemEntity){

    }
}
