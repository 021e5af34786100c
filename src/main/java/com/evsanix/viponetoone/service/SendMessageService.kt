/*
 * Sends each ChatItemEntity that arrives in a start intent. Text goes straight to
 * SendMessageRequest. An image that already has an imageId is sent as an image message. Any other
 * image is first compressed if needed, then uploaded on AsyncTaskExecutor, and the returned id and
 * URL are sent. Both outcomes of each request set sendState and pass the message to
 * PushManager.sendMessageEnd. The companion handler is shared: onStartCommand recreates it,
 * onDestroy clears it, and upload interruptions are posted through it.
 */
package com.evsanix.viponetoone.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Parcelable
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.ChatItemEntity
import com.evsanix.viponetoone.managers.chat.PushManager
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.NetApi
import com.evsanix.viponetoone.network.request.SendMessageRequest
import com.evsanix.viponetoone.network.upload.IOnThreadResultListener
import com.evsanix.viponetoone.network.upload.IOnUploadPreExecute
import com.evsanix.viponetoone.network.upload.UploadFile
import com.evsanix.viponetoone.util.AsyncTaskExecutor
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util
import top.zibin.luban.Luban
import java.io.File

/**
 * @Description:  保证消息成功发送的service
 */
class SendMessageService : Service() {
    companion object {
        
        /**
         * post() runs each runnable directly, so the callback that returns false only affects sent
         * messages. The handler binds to the looper of the thread that constructs it.
         */
        var handler:Handler? = Handler(Handler.Callback { false })
        const val MESSAGE_ENTITY = "messageEntity"
    }

    override fun onBind(intent: Intent?): IBinder? = null


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // onDestroy sets the handler to null; this rebuilds it on the main thread, where
        // onStartCommand runs.
        if (handler == null) handler = Handler(Handler.Callback { false })
        intent?.apply {
            // If the extra is missing, this cast of null to a non-null type throws.
            val message: ChatItemEntity = getParcelableExtra<Parcelable>(MESSAGE_ENTITY) as ChatItemEntity
            sendMessageToServer(message)
        }
       return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        // Once cleared it is recreated on the next onStartCommand.
        handler = null
    }

    private fun sendMessageToServer(message: ChatItemEntity) {
        // A msgType other than text or image sends nothing and never reaches sendMessageEnd.
        when (message.msgType) {
            ChatItemEntity.TYPE_TEXT -> {
                SendMessageRequest(object : BaseVipRequest.BaseDataBack<String>() {
                    override fun onResponse(entity: BaseEntity<String>?) {
                        message.sendState = ChatItemEntity.STATE_SEND_SUCCEED
                        PushManager.getInstance().sendMessageEnd(message)
                    }

                    override fun onError(entity: BaseEntity<String>?) {
                        super.onError(entity)
                        message.sendState = ChatItemEntity.STATE_SEND_FAIL
                        ToastUtil.showShortToast(entity?.msg)
                        PushManager.getInstance().sendMessageEnd(message)
                    }

                }).execute(message.contactUid, message.msg, SendMessageRequest.TYPE_MSG_TEXT, "0")
            }
            ChatItemEntity.TYPE_IMAGE -> {
                // onFinish sets imageId after a successful upload, so a message that already has
                // one is sent without uploading again.
                if (!Util.isBlankString(message.imageId)) {
                    sendImageMessage(message)
                } else {
                    uploadImage(message)
                }
            }
        }
    }


    fun sendImageMessage(message: ChatItemEntity) {
        SendMessageRequest(object : BaseVipRequest.BaseDataBack<String>() {
            override fun onResponse(entity: BaseEntity<String>?) {
                message.sendState = ChatItemEntity.STATE_SEND_SUCCEED
                PushManager.getInstance().sendMessageEnd(message)
            }

            override fun onError(entity: BaseEntity<String>?) {
                super.onError(entity)
                message.sendState = ChatItemEntity.STATE_SEND_FAIL
                PushManager.getInstance().sendMessageEnd(message)
                ToastUtil.showShortToast(entity?.msg)
            }
        }).execute(message.contactUid, message.msg, SendMessageRequest.TYPE_MSG_IMG, message.imageId)
    }

    /**
     * message.msg holds the local file path here; after a successful upload onFinish overwrites it
     * with the returned URL.
     */
    private fun uploadImage(message: ChatItemEntity) {
        val onUploadPreExecute = object : IOnUploadPreExecute {
            override fun compress(filePath: String): String {
                //判断是否是原图
                var tmpPath: String = filePath
                val fLength = File(tmpPath).length()
                // Compression runs when the image is not marked original, or when it is larger
                // than 20 × 1024 × 1024 = 20,971,520 bytes even if marked original. For example,
                // an original 25 MB file is compressed, while an original 5 MB file is kept as is.
                if (!message.isOrigin || fLength > 20 * 1024 * 1024) {
                    // Luban's get() compresses synchronously on the upload thread, and the first
                    // result's path replaces the input path.
                    var compressImgs = Luban.with(this@SendMessageService.baseContext)
                            .load(tmpPath)
                            .get()
                    tmpPath = compressImgs[0].absolutePath
                }
                return tmpPath
            }
        }
        val result = object : IOnThreadResultListener {
            override fun onFinish(imageId: String, imageUrl: String) {
                // This success state is provisional, because the outcome of sendImageMessage
                // overwrites it.
                message.sendState = ChatItemEntity.STATE_SEND_SUCCEED
                message.imageId = imageId
                message.msg = imageUrl
                this@SendMessageService.sendImageMessage(message)
            }

            override fun onInterrupted() {
                message.sendState = ChatItemEntity.STATE_SEND_FAIL
                // Once onDestroy has nulled the handler, this post is skipped and sendMessageEnd
                // is not called for the interrupted message.
                handler?.post { PushManager.getInstance().sendMessageEnd(message) }
            }

            override fun onProgressChange(percent: Int) {

            }
        }
        val uploadFile: UploadFile = object : UploadFile(NetApi.CHAT_IMAGE_UPLOAD_URL, message.msg, message.contactUid, result, onUploadPreExecute) {

        }
        // The upload, including compression, runs on AsyncTaskExecutor rather than the thread
        // calling onStartCommand.
        AsyncTaskExecutor.execute(uploadFile)
    }
}
