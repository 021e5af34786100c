/*
 * Callbacks through which the conversation list screen gets rows or a load failure.
 */
package com.evsanix.viponetoone.ui.presenter.view

import com.evsanix.viponetoone.bean.ConversationItemEntity

interface IMsgListView {
    fun refreshList(list: ArrayList<ConversationItemEntity>)

    fun loadDataFail()
}
