/*
 * Handles taps on child views of chat rows in ChatMainActivity's list. A tap on the send-state
 * icon of a failed message takes it out of activity.messages, deletes its stored row by timestamp
 * and contact uid, tells mAdapter about the removal and hands the same entity to
 * mPresenter.sendMessage. A tap on a message image opens MPGalleryActivity showing that one image
 * URL.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.ChatItemEntity
import com.evsanix.viponetoone.db.ChatTable
import com.evsanix.viponetoone.ui.activity.MPGalleryActivity
import com.evsanix.viponetoone.ui.activity.msg.ChatMainActivity

class ChatItemChildClickListener(private val activity:ChatMainActivity):BaseQuickAdapter.OnItemChildClickListener{
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        when (view.id) {
            R.id.ivChatMainSendState -> {
                // The position indexes activity.messages directly.
                val chatMsg = activity.messages[position]              //重新发送
                // Only messages in STATE_SEND_FAIL are acted on; taps on the icon in any other
                // state do nothing.
                if (chatMsg.sendState == ChatItemEntity.STATE_SEND_FAIL) {          //删除并重新发送
                    // The entry leaves the list before notifyItemRemoved, so the adapter sees the
                    // shortened list; the removed entity object itself is then passed to
                    // sendMessage.
                    activity.messages.removeAt(position)
                    ChatTable.getInstance().delMsgByTimestamp(chatMsg.time, chatMsg.contactUid);
                    activity.mAdapter.notifyItemRemoved(position);
                    activity.mPresenter.sendMessage(chatMsg);
                }
            }
            R.id.ivChatMainImg -> {
                // The gallery gets a one-element list holding this row's msg, so currentPosition 0
                // always points at it.
                val msgs = java.util.ArrayList<String>()        // 点击聊天的图片，打开图片浏览
                msgs.add(activity.messages[position].msg)
                val intent = Intent(activity, MPGalleryActivity::class.java)
                intent.putExtra("currentPosition", 0)
                intent.putStringArrayListExtra("mMemberAllPhotoUrls", msgs)
                activity.startActivityBiger(intent)
            }
        }
    }
}
