/*
 * Eagerly created singleton that starts or stops SocketService from the application context, so no
 * activity is needed. Each startWork reaches onStartCommand again, and stopService ends in the
 * service's onDestroy.
 */
package com.evsanix.viponetoone.service

import android.content.Intent
import com.evsanix.viponetoone.AppController

/**
 * 聊天长连接的开关：startWork 启动 SocketService（由它连接），stopWork 停止服务并断开连接
 */
class SocketServiceHelper private constructor() {

    fun startWork() {
        val context = AppController.getInstance()
        context.startService(Intent(context, SocketService::class.java))
    }

    fun stopWork() {
        val context = AppController.getInstance()
        context.stopService(Intent(context, SocketService::class.java))
    }

    companion object {
        private val instance = SocketServiceHelper()

        fun getInstance(): SocketServiceHelper = instance
    }
}
