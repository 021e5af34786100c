/*
 * Handles two socket broadcasts. A received chat message goes to PushManager and is shown as a
 * notification that opens MainActivity on that chat, unless that chat is already on top. A bind
 * broadcast sends a BindSocketRequest with the intent's uid and posts a conversation-list refresh
 * event, but only when the cached agent's uid is not blank.
 */
package com.evsanix.viponetoone.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.ChatItemEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.managers.chat.PushManager
import com.evsanix.viponetoone.network.request.BindSocketRequest
import com.evsanix.viponetoone.service.SocketService
import com.evsanix.viponetoone.ui.activity.MainActivity
import com.evsanix.viponetoone.ui.activity.msg.ChatMainActivity
import com.evsanix.viponetoone.util.NotificationUtil
import com.evsanix.viponetoone.util.Util

class SocketReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        intent?.apply {
            when (action) {
                SocketService.ACTION_RECEIVE -> {
                    // The value is assigned to a non-null type, so an intent without this extra
                    // throws here.
                    val messageEntity: ChatItemEntity = getParcelableExtra(SocketService.KEY_MESSAGE)
                    PushManager.getInstance().handlePush(messageEntity)
                    var needShow = true
                    val topActivity = VipCache.getTopActivity()
                    // All three conditions must hold to skip the notification: the top activity is
                    // a ChatMainActivity, its contact id equals the message's contactUid, and
                    // appCount is above zero.
                    if (topActivity is ChatMainActivity && messageEntity.contactUid == topActivity.getContactId() && AppController.getInstance().appCount > 0) {
                        needShow = false
                    }
                    if (needShow) {
                        
                        // The activity is started from the application context rather than an
                        // activity, which is why FLAG_ACTIVITY_NEW_TASK is set.
                        val intent = Intent(AppController.getInstance(), MainActivity::class.java).apply {
                            putExtra("type", "showChat")
                            putExtra("contactUid", messageEntity.contactUid)
                            putExtra("chatName", messageEntity.name)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous pending
                        // intent on each new message, so only the newest notification carries a
                        // live intent with the latest extras.
                        val pendingIntent = PendingIntent.getActivity(AppController.getInstance(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
                        NotificationUtil.sendNotification("新消息", messageEntity.name, messageEntity.msg, pendingIntent, AppController.getInstance())
                    }
                }
                SocketService.ACTION_BIND -> {
                    val uid: String = getStringExtra("uid")
                    // The guard checks the cached agent's uid, but the request is sent with the
                    // uid taken from the intent.
                    if (!Util.isBlankString(VipCache.getAgent().uid)) {
                        BindSocketRequest().execute(uid)
                        EventBusEntity(R.id.eventbus_update_conversation_list).apply {
                            VipEventManager.getInstance().postEvent(this)
                        }
                    }
                }
            }
        }

    }

}
