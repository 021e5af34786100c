/*
 * Callbacks a chat screen implements to receive its message list and single updated messages.
 */
package com.evsanix.viponetoone.ui.presenter.view

import com.evsanix.viponetoone.bean.ChatItemEntity

interface IChatView {
    fun notifyMessageList(list: ArrayList<ChatItemEntity>)

    fun updateSendMessage(message: ChatItemEntity)
}
