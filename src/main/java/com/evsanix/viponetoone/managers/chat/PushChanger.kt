/*
 * A single process-wide Observable that broadcasts each chat message to every registered observer,
 * created lazily under a lock on first use.
 */
package com.evsanix.viponetoone.managers.chat

import com.evsanix.viponetoone.bean.ChatItemEntity
import java.util.Observable

/**
 * @Description: 聊天消息通知观察者
 */
class PushChanger private constructor(): Observable(){

    fun notifyChanged(message: ChatItemEntity) {
        // Without this flag, notifyObservers returns without calling any observer.
        setChanged()
        notifyObservers(message)
    }

    companion object {
        val instance by lazy (LazyThreadSafetyMode.SYNCHRONIZED){PushChanger()}
    }
}
