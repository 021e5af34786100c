package com.evsanix.viponetoone.ui.activity.msg

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.bumptech.glide.Glide
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.ChatItemEntity
import com.evsanix.viponetoone.bean.image.ImageItem
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.db.ConversationTable
import com.evsanix.viponetoone.ui.adpater.ChatMainAdapter
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.presenter.ChatPresenter
import com.evsanix.viponetoone.ui.presenter.view.IChatView
import com.evsanix.viponetoone.ui.widget.ChatBoardView
import com.evsanix.viponetoone.util.NotificationUtil
import kotlinx.android.synthetic.main.activity_chat_main.*
import unnamed.ChatItemChildClickListener
import unnamed.ChatItemTimeComparator
import unnamed.ChatMainBackClickListener

class ChatMainActivity : CommonTitleActivity(), IChatView {
    lateinit var mAdapter: ChatMainAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    lateinit var mPresenter: ChatPresenter
    val messages: MutableList<ChatItemEntity> = ArrayList()
    private lateinit var contactUid: String

    override fun setContentView(): View = View.inflate(this, R.layout.activity_chat_main, null)

    override fun handleTitleViews() {
        titleCenter.text = intent.getStringExtra(CHAT_NAME)
        titleLeftButton.visibility = View.VISIBLE
        titleLeftButton.text = ""
        titleLeftButton.setOnClickListener(ChatMainBackClickListener(this))
    }

    override fun initViews() {
        mContext?.let { NotificationUtil.cancelChatNotification(it) }
        contactUid = intent.getStringExtra(CONTACT_UID)
        mLayoutManager = LinearLayoutManager(this)
        recyclerViewChatMainList.layoutManager = mLayoutManager
        mAdapter = ChatMainAdapter(messages)
        mAdapter.addFooterView(View.inflate(mContext, R.layout.footer_chat_main, null))
        chatBoardChatMain.initImagePicker()
        chatBoardChatMain.setContentView(recyclerViewChatMainList)
        chatBoardChatMain.setChatBoardListener(mChatBoardListener)
        recyclerViewChatMainList.adapter = mAdapter
        mPresenter = ChatPresenter(this, contactUid, intent.getStringExtra(CHAT_NAME))
        lifecycle.addObserver(mPresenter)
        mAdapter.setOnItemChildClickListener(ChatItemChildClickListener(this))
        mPresenter.loadMessageFromDB(contactUid)
        updateUnreadCount()
        // Pause image loading while the list is moving
        recyclerViewChatMainList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> Glide.with(this@ChatMainActivity).resumeRequests()
                    RecyclerView.SCROLL_STATE_DRAGGING,
                    RecyclerView.SCROLL_STATE_SETTLING -> Glide.with(this@ChatMainActivity).pauseRequests()
                }
            }
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        mContext?.let { NotificationUtil.cancelChatNotification(it) }
        lifecycle.removeObserver(mPresenter)
        mPresenter.onDestroy()
        titleCenter.text = intent.getStringExtra(CHAT_NAME)
        contactUid = intent.getStringExtra(CONTACT_UID)
        mPresenter = ChatPresenter(this, contactUid, intent.getStringExtra(CHAT_NAME))
        lifecycle.addObserver(mPresenter)
        messages.clear()
        mPresenter.loadMessageFromDB(contactUid)
        mAdapter.notifyDataSetChanged()
        recyclerViewChatMainList.scrollToPosition(messages.size)
        updateUnreadCount()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        chatBoardChatMain.onPickImageResult(requestCode, resultCode, data)
    }

    private fun updateUnreadCount() {
        ConversationTable.getInstance().updateConversationUnreadCount(contactUid, 0)
        VipCache.getMainActivity()?.updateUnreadMsgCount()
    }

    override fun updateSendMessage(message: ChatItemEntity) {
        val index = messages.indexOf(message)
        if (index >= 0) {
            messages[index] = message
            mAdapter.notifyItemChanged(index)
        } else {
            updateUnreadCount()
            messages.add(message)
            mAdapter.notifyItemInserted(messages.size - 1)
            recyclerViewChatMainList.smoothScrollToPosition(messages.size)
        }
    }

    override fun notifyMessageList(list: ArrayList<ChatItemEntity>) {
        if (list.isNotEmpty()) {
            list.removeAll(messages)
            messages.addAll(list)
            messages.sortWith(ChatItemTimeComparator)
            mAdapter.notifyDataSetChanged()
            recyclerViewChatMainList.scrollToPosition(messages.size)
        }
    }

    private val mChatBoardListener = object : ChatBoardView.ChatBoardListener {
        override fun sendTextMessage(text: String) {
            sendText(text)
        }

        override fun sendImageMessage(images: ArrayList<ImageItem>, isOrigin: Boolean) {
            sendImages(images, isOrigin)
        }

        override fun onShowBoard() {
            recyclerViewChatMainList.scrollToPosition(messages.size)
        }
    }

    private fun sendImages(images: ArrayList<ImageItem>, isOrigin: Boolean) {
        if (images.size > 0) {
            for (image in images) {
                val sendImg = ChatItemEntity(image.path, msgType = ChatItemEntity.TYPE_IMAGE, contactUid = contactUid, id = "", isOrigin = isOrigin)
                mPresenter.sendMessage(sendImg)
            }
            images.clear()
        }
    }

    private fun sendText(text: String) {
        val sendMsg = ChatItemEntity(text, msgType = ChatItemEntity.TYPE_TEXT, contactUid = contactUid, id = "")
        mPresenter.sendMessage(sendMsg)
    }

    override fun onBackPressed() {
        if (!chatBoardChatMain.interceptBackPress()) {
            super.onBackPressed()
        }
    }


    companion object {
        const val CONTACT_UID = "contactUid"
        const val CHAT_NAME = "chatName"
    }

    fun getContactId() = contactUid
}
