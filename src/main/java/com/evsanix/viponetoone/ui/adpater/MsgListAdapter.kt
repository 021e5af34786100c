/*
 * Binds conversation entries to ListView rows built from item_msg_list. getView reuses a recycled
 * row through the ViewHolder kept in its tag, then fills in the name, time, last message, unread
 * marker, send-state icon and avatar from the entry at that position. The constructor keeps the
 * caller's list reference, so later changes to that list show up once the caller notifies the
 * adapter.
 */
package com.evsanix.viponetoone.ui.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.ChatItemEntity
import com.evsanix.viponetoone.bean.ConversationItemEntity
import com.evsanix.viponetoone.util.DateUtil
import com.evsanix.viponetoone.util.Util

class MsgListAdapter(msgList: ArrayList<ConversationItemEntity>) : BaseAdapter() {
    private var conversations: ArrayList<ConversationItemEntity>

    init {
        conversations = msgList
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View? = null
        var holder: ViewHolder
        // With no recycled row, the layout is inflated and its holder is stored in the tag; a
        // recycled row has its holder read back from the tag instead.
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_msg_list, parent, false)!!
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        holder.itemName.text = conversations[position].contactName
        // Blank times show as empty text; otherwise the string is parsed to a long and divided by
        // 1000 with integer division before formatting, so 1234567 becomes 1234.
        holder.itemTime.text = if (Util.isBlankString(conversations[position].time)) "" else DateUtil.formatTime(Util.getLong(conversations[position].time) / 1000)
        holder.itemMessage.text = conversations[position].lastMessage
        // Any count above zero shows the marker, and zero or below hides it; both branches set
        // visibility so a recycled row never keeps the previous entry's marker.
        if (conversations[position].unreadCount <= 0) {
            holder.itemUnread.visibility = View.GONE
        } else {
            holder.itemUnread.visibility = View.VISIBLE
        }
        // 0: send failed, 1: sent, 2: sending
        when (conversations[position].conversationSendingState) {
            ChatItemEntity.STATE_SEND_FAIL -> {
                holder.itemSendingState.visibility = View.VISIBLE
                holder.itemSendingState.setImageResource(R.drawable.msg_send_fail_icon)
            }
            ChatItemEntity.STATE_SEND_SUCCEED -> {
                holder.itemSendingState.visibility = View.GONE
            }
            ChatItemEntity.STATE_SENDING -> {
                holder.itemSendingState.visibility = View.VISIBLE
                holder.itemSendingState.setImageResource(R.drawable.msg_sending_icon)
            }
        }
        when (conversations[position].type) {
            1 -> {
                holder.itemAvatar.setImageResource(R.drawable.msg_item_sales)
            }
            2 -> {
                holder.itemAvatar.setImageResource(R.drawable.msg_item_matchmaker)
            }
        }
        return view
    }

    override fun getItem(position: Int): Any {
        return conversations[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so an entry's id shifts when earlier entries are added or removed.
        return position.toLong()
    }

    override fun getCount(): Int {
        return conversations.size
    }

    class ViewHolder(view: View) {
        var itemName: TextView = view.findViewById(R.id.tvMsgItemName)
        var itemTime: TextView = view.findViewById(R.id.tvMsgItemTime)
        var itemMessage: TextView = view.findViewById(R.id.tvMsgItemMessage)
        var itemAvatar: ImageView = view.findViewById(R.id.ivMsgItemAvatar)
        var itemSendingState: ImageView = view.findViewById(R.id.ivMsgItemSending)
        var itemUnread: ImageView = view.findViewById(R.id.ivMsgItemUnread)
    }
}
