/*
 * Shows the conversation list in a ListView and keeps it current through MsgListPresenter, which
 * calls refreshList with conversations loaded locally or from the server. The adapter reads the
 * shared conversations list, so refreshList rebuilds that list in place, sorts it and notifies the
 * adapter. Reloads come from push updates through the watcher, from onFragmentResume and from the
 * conversation-list EventBus event. onCreate must run before initViews, because it creates the
 * presenter, and onDestroy unregisters the watcher and detaches the presenter.
 */
package com.evsanix.viponetoone.ui.fragment.msg

import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.ChatItemEntity
import com.evsanix.viponetoone.bean.ConversationItemEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.db.ConversationTable
import com.evsanix.viponetoone.managers.chat.PushConversationWatcher
import com.evsanix.viponetoone.managers.chat.PushManager
import com.evsanix.viponetoone.service.SocketServiceHelper
import com.evsanix.viponetoone.ui.adpater.MsgListAdapter
import com.evsanix.viponetoone.ui.base.BaseFragment
import com.evsanix.viponetoone.ui.presenter.MsgListPresenter
import com.evsanix.viponetoone.ui.presenter.view.IMsgListView
import com.evsanix.viponetoone.util.NotificationUtil
import com.evsanix.viponetoone.util.PhoneUtil
import unnamed.ConversationTimeComparator
import unnamed.MsgFragmentItemClickListener

class MsgFragment : BaseFragment(), IMsgListView {

    private lateinit var mAdapter: MsgListAdapter
    /**
     * The adapter holds this same list instance, so it is changed in place and never reassigned.
     */
    val conversations = ArrayList<ConversationItemEntity>()
    private lateinit var mPresenter: MsgListPresenter

    /**
     * On each push the list is reloaded locally; a server fetch follows only when the sender is
     * not yet in ConversationTable and the fragment is still attached.
     */
    private val watcher = object : PushConversationWatcher() {
        override fun updateConversation(item: ChatItemEntity) {
            mPresenter.loadLocalData()
            // 如果收到不存在的联系人信息 则直接联网获取消息列表
            if (!ConversationTable.getInstance().hasContact(item.contactUid) && activity != null) {
                mPresenter.loadServerData()
            }
        }
    }

    override fun createView(): View {
        return mInflater!!.inflate(R.layout.fragment_msg, mContainer, false)
    }

    override fun initViews() {
        // The adapter is set before any load so that refreshList finds mAdapter initialized.
        mAdapter = MsgListAdapter(conversations)
        view!!.findViewById<ListView>(R.id.lvMsgList).adapter = mAdapter
        mPresenter.loadLocalData()
        mPresenter.loadServerData()

        view!!.findViewById<ListView>(R.id.lvMsgList).onItemClickListener = MsgFragmentItemClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PushManager.getInstance().addObserver(watcher)
        mPresenter = MsgListPresenter(this)
    }

    override fun refreshList(list: ArrayList<ConversationItemEntity>) {

        conversations.clear()
        conversations.addAll(list)
        // The list is sorted after every replacement, so both local and server results come out in
        // the same order.
        conversations.sortWith(ConversationTimeComparator)
        mAdapter.notifyDataSetChanged()
        // The unread badge is refreshed only when a main activity is cached in VipCache.
        VipCache.getMainActivity()?.updateUnreadMsgCount()
    }

    override fun loadDataFail() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        PushManager.getInstance().removeObserver(watcher)
        mPresenter.detach()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        mPresenter.loadLocalData()
        // The server is asked only if the list is empty at this point, which avoids a network call
        // on every resume.
        if (conversations.size <= 0) {
            mPresenter.loadServerData()
        }

        // The socket service is started only while a network is available.
        if (PhoneUtil.isNetworkConnected()) {
            SocketServiceHelper.getInstance().startWork()
        }
        // 进入到消息页面时清除聊天通知
        mContext?.let {
            NotificationUtil.cancelChatNotification(it)
        }
    }

    override fun onEventMainThread(event: EventBusEntity) {
        super.onEventMainThread(event)
        // 收到会话列表更新事件时 重新拉取列表
        if (event.id == R.id.eventbus_update_conversation_list && activity != null) {
            mPresenter.loadServerData()
        }
    }
}
