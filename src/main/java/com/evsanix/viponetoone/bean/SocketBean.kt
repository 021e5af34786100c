/*
 * Holds one socket message as four strings, type, client_id, uid and data, each defaulting to
 * empty.
 */
package com.evsanix.viponetoone.bean

/**
 * socket连接返回的数据类
 */
data class SocketBean(
        var type: String = "",
        var client_id: String = "",
        var uid: String = "",
        var data: String = ""
) {
    override fun toString(): String {
        return "SocketBean(type='$type', client_id='$client_id', uid='$uid', data='$data')"
    }
}
