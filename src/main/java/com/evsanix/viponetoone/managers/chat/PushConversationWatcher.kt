/*
 * Base observer that passes on only ChatItemEntity payloads, dropping any other argument, to an
 * overridable hook that does nothing by default.
 */
package com.evsanix.viponetoone.managers.chat

import com.evsanix.viponetoone.bean.ChatItemEntity
import java.util.Observable
import java.util.Observer

/**
 * @Description: 会话消息观察者
 */
open class PushConversationWatcher : Observer {


    final override fun update(o: Observable?, arg: Any?) {
        if (arg is ChatItemEntity) updateConversation(arg)
    }

    open fun updateConversation(item: ChatItemEntity){

    }
}
