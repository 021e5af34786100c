/*
 * The service itself only forwards lifecycle events: onStartCommand and the start broadcast
 * connect, while the stop broadcast and onDestroy disconnect. Every connect and disconnect is
 * posted to one companion-level HandlerThread, so they run one after another, off the main thread,
 * in the order requested. Frames come back through the shared callback into handleFrame, which
 * parses them with Gson and writes through the content resolver before broadcasting.
 */
package com.evsanix.viponetoone.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import com.evsanix.agent.j_libs.log.J_Log
import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.bean.ChatItemEntity
import com.evsanix.viponetoone.bean.SocketBean
import com.evsanix.viponetoone.db.ChatContentProvider
import com.evsanix.viponetoone.db.ChatTable
import com.evsanix.viponetoone.db.ConversationTable
import com.google.gson.Gson

/**
 * 聊天长连接服务：运行期间保持 SocketClient 连接，网络断开/恢复时（start_action/stop_action 广播）断开/重连。
 * 收到的帧：init 帧广播 bind_socket（uid 为 client_id）；消息帧经 ChatContentProvider 存入聊天表、更新会话表，
 * 再广播 receiver_action（keySendMessage 为该消息）交给 SocketReceiver
 */
class SocketService : Service() {

    interface ISocketCallback {
        fun onReceive(message: String)
    }

    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_START -> startSocket()
                ACTION_STOP -> stopSocket()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter()
        filter.addAction(ACTION_START)
        filter.addAction(ACTION_STOP)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a runtime receiver must say whether it is exported; not exported
            // keeps other apps' broadcasts out.
            registerReceiver(networkReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(networkReceiver, filter)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startSocket()
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then gets a null intent and reconnects the same way.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is unregistered before the disconnect is posted, so a late start broadcast
        // cannot reconnect once the service is gone.
        unregisterReceiver(networkReceiver)
        stopSocket()
    }

    companion object {
        private const val TAG = "SocketService"
        const val ACTION_START = "android.intent.action.onetoone.im.start_action"
        const val ACTION_STOP = "android.intent.action.onetoone.im.stop_action"
        const val ACTION_RECEIVE = "android.intent.action.onetoone.im.receiver_action"
        const val ACTION_BIND = "android.intent.action.onetoone.im.receiver_action.bind_socket"
        const val KEY_MESSAGE = "keySendMessage"

        /**
         * 连接在这条线程上进行；SocketClient 在这里第一次加载，它的重连 Handler 也就在这条线程上
         */
        private val socketHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val thread = HandlerThread("socket")
            thread.start()
            Handler(thread.looper)
        }

        /**
         * One callback object for the whole process, handed to every SocketClient.getInstance
         * call.
         */
        private val callback = object : ISocketCallback {
            override fun onReceive(message: String) {
                handleFrame(message)
            }
        }

        private fun startSocket() {
            socketHandler.post { SocketClient.getInstance(callback).startWork() }
        }

        private fun stopSocket() {
            socketHandler.post { SocketClient.getInstance(callback).stopWork() }
        }

        private fun handleFrame(message: String) {
            val context = AppController.getInstance()
            val bean = try {
                Gson().fromJson(message, SocketBean::class.java)
            } catch (e: Exception) {
                J_Log.e(TAG, "bad frame: $message")
                null
            } ?: return
            if (ChatItemEntity.TYPE_SOCKET_INIT == bean.type) {
                val intent = Intent(ACTION_BIND)
                intent.setPackage(context.packageName)
                intent.putExtra("uid", bean.client_id)
                context.sendBroadcast(intent)
                // An init frame only becomes a bind broadcast; nothing is stored for it.
                return
            }
            // The message itself is parsed from bean.data; a null result drops the frame.
            val item = Gson().fromJson(bean.data, ChatItemEntity::class.java) ?: return
            // Every stored frame is an incoming message that has already arrived, hence the
            // receive direction and the send-succeeded state.
            item.receiveOrSend = ChatItemEntity.MSG_RECEIVE
            item.sendState = ChatItemEntity.STATE_SEND_SUCCEED
            // getContentValue 把秒转为毫秒，广播出去的消息与存下的行时间一致
            val chatValues = ChatTable.instance.getContentValue(item)
            val authority = "content://" + ChatContentProvider.authority + "/"
            context.contentResolver.insert(Uri.parse(authority + ChatContentProvider.pathChat), chatValues)
            // The conversation row is updated with the contact uid as the only selection argument
            // and no selection string, leaving the matching to ChatContentProvider.
            context.contentResolver.update(Uri.parse(authority + ChatContentProvider.pathConversation),
                    ConversationTable.instance.getContentValue(item), null, arrayOf(item.contactUid))
            // The message is stored before this broadcast, so a receiver that reads the tables
            // already finds it; setPackage keeps the broadcast inside this app.
            val intent = Intent(ACTION_RECEIVE)
            intent.setPackage(context.packageName)
            intent.putExtra(KEY_MESSAGE, item)
            context.sendBroadcast(intent)
        }
    }
}
