/*
 * Fills the conversation list screen from the local conversation table and refreshes that table
 * from the server. The server response's messages are first merged into the chat table. Each
 * returned contact then gets a preview, send state and time from its newest stored message before
 * it is written to the conversation table. The list is then reread from local storage and shown.
 * The view is held in a nullable field that detach clears, so callbacks arriving afterwards reach
 * no screen.
 */
package com.evsanix.viponetoone.ui.presenter

import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.ChatItemEntity
import com.evsanix.viponetoone.bean.ContactsAndHistoryEntity
import com.evsanix.viponetoone.db.ChatTable
import com.evsanix.viponetoone.db.ConversationTable
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.ChatContactsAndHistoryRequest
import com.evsanix.viponetoone.ui.contract.IBasePresenter
import com.evsanix.viponetoone.ui.presenter.view.IMsgListView
import com.evsanix.viponetoone.util.Util

class MsgListPresenter(view: IMsgListView?) : IBasePresenter {
    var mView: IMsgListView? = view

    override fun detach() {
        mView = null
    }

    fun loadLocalData() {
        val localItems = ConversationTable.getInstance().queryConversation()
        // An empty table leaves the view untouched, so whatever it showed before stays on screen.
        if (localItems.size > 0) {
            mView?.refreshList(localItems)
        }
    }

    fun loadServerData() {
        val chatContactsAndHistoryRequest = ChatContactsAndHistoryRequest(object : BaseVipRequest.BaseDataBack<Any>() {
            override fun onResponse(response: BaseEntity<Any>?) {
                // A null response does nothing. A response of another type skips the merge but
                // still triggers the local reload below.
                response?.let {
                    (response as? ContactsAndHistoryEntity)?.let { entity ->
                        entity.message?.let { message ->
                            ChatTable.getInstance().insertOrUpdateMessageList(message)
                        }
                        // The merge above runs first so that queryLastMessageByUid sees history
                        // that arrived in this same response.
                        entity.data?.let { data ->
                            for (item in data) {
                                val lastMessage = ChatTable.getInstance().queryLastMessageByUid(item.contactId)
                                // When the newest stored message has blank text, the item keeps
                                // the preview, state and time it came with from the server.
                                // Otherwise text shows its body, images a placeholder, and any
                                // other type an upgrade prompt.
                                if (!Util.isBlankString(lastMessage.msg)) {
                                    if (ChatItemEntity.TYPE_TEXT == lastMessage.msgType) {
                                        item.lastMessage = lastMessage.msg
                                    } else if (ChatItemEntity.TYPE_IMAGE == lastMessage.msgType) {
                                        item.lastMessage = "[图片消息]"
                                    } else {
                                        item.lastMessage = "请升级到最新版本查看该消息！！！"
                                    }
                                    item.conversationSendingState = lastMessage.sendState
                                    item.time = lastMessage.time.toString()
                                }
                                // Every returned item is written, whether or not a local preview
                                // was found for it.
                                ConversationTable.getInstance().insertConversation(item)
                            }
                        }
                    }
                    loadLocalData()
                }
            }

            override fun onError(response: BaseEntity<Any>?) {
                super.onError(response)
                // Only failures notify the view; the success path reports through refreshList
                // inside loadLocalData.
                mView?.loadDataFail()
            }
        }, true, mView?.javaClass?.name)
        chatContactsAndHistoryRequest.execute()
    }
}
