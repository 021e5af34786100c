/*
 * Connects a one-to-one chat screen to local message storage and the push channel. Sending a
 * message first records a conversation row if the contact has none, then hands the message to the
 * push manager. Pushed messages reach the watcher, which reads the stored copy back by contact and
 * time and passes it to the view. The watcher is registered on ON_CREATE and removed on
 * ON_DESTROY, so updates arrive only while the presenter is added as a lifecycle observer.
 */
package com.evsanix.viponetoone.ui.presenter

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.util.Log

import com.evsanix.viponetoone.bean.ChatItemEntity
import com.evsanix.viponetoone.bean.ConversationItemEntity
import com.evsanix.viponetoone.db.ChatTable
import com.evsanix.viponetoone.db.ConversationTable
import com.evsanix.viponetoone.managers.chat.PushManager
import com.evsanix.viponetoone.managers.chat.PushWatcher
import com.evsanix.viponetoone.ui.contract.IBasePresenter
import com.evsanix.viponetoone.ui.presenter.view.IChatView

class ChatPresenter(view: IChatView?, val contactUid: String, var contactName: String) : LifecycleObserver, IBasePresenter {
    private val TAG = "ChatPresenter"

    var mView: IChatView? = view

    private val pushWatcher = object : PushWatcher() {
        override fun updateMessage(message: ChatItemEntity) {
            // Pushes for other contacts are dropped. The view receives the row read back from the
            // chat table by contact and timestamp, not the pushed object itself.
            if (contactUid == message.contactUid) {
                val newMessage = ChatTable.getInstance().queryMessageItemByTime(message.contactUid, message.time)
                mView?.updateSendMessage(newMessage)
            }
        }
    }

    override fun detach() {
    }

    fun sendMessage(message: ChatItemEntity) {
        saveConversation(message)
        PushManager.getInstance().sendMessage(message)
    }

    private fun saveConversation(message: ChatItemEntity) {
        // Only the first message to a contact creates a conversation row; later sends leave an
        // existing row unchanged here. For image messages the stored preview is a fixed
        // placeholder string, not the message body.
        if (!ConversationTable.getInstance().hasContact(contactUid)) {
            var lastMessage = message.msg
            if (ChatItemEntity.TYPE_IMAGE == message.msgType) {
                lastMessage = "[图片消息]"
            }
            val conversationEntity = ConversationItemEntity(contactName, message.time.toString(), lastMessage, contactUid, 0, 0, message.sendState)
            ConversationTable.getInstance().insertConversation(conversationEntity)
        }
    }

    fun loadMessageFromDB(contactUid: String) {
        // Reads this contact's history with a time argument of 0L and hands the whole list to the
        // view in one call.
        val messages = ChatTable.getInstance().queryMessageByTime(contactUid, 0L)
        mView?.notifyMessageList(messages)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        Log.d(TAG, "onCreate")
        // Registration is paired with removal in onDestroy, so the shared push manager keeps no
        // reference to this presenter after the owner is destroyed.
        PushManager.getInstance().addObserver(pushWatcher)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.d(TAG, "onStart")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Log.d(TAG, "onResume")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Log.d(TAG, "onPause")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Log.d(TAG, "onStop")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.d(TAG, "onDestroy")
        PushManager.getInstance().removeObserver(pushWatcher)
    }
}
