/*
 * Defines the four integer row kinds that a chat list item can report.
 */
package com.evsanix.viponetoone

class MessageType {
    companion object {
        const val SEND_TEXT = 0
        const val SEND_IMG = 1
        const val RECEIVE_TEXT = 2
        const val RECEIVE_IMG = 3
    }

}
