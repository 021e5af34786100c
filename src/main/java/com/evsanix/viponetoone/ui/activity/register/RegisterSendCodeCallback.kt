/*
 * Handles the send-code reply. Any non-null reply resets the activity's time to 60 and posts it to
 * mHandler as an empty message; after that, code -1 opens the login dialog and codes 0 and 1 toast
 * the server message.
 */
package com.evsanix.viponetoone.ui.activity.register

import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.util.ToastUtil

import unnamed.RegisterSendCodeListener

internal class RegisterSendCodeCallback(val parent: RegisterSendCodeListener) : BaseVipRequest.BaseDataBack<Any>() {

    override fun onResponse(response: BaseEntity<Any>?) {
        // A null reply changes nothing. Codes other than -1, 0 and 1 only get the reset and the
        // posted message.
        if (null != response) {
            parent.registerListener.activity.time = 60
            parent.registerListener.activity.mHandler.sendEmptyMessage(parent.registerListener.activity.time)
            if (-1 == response.code) {
                parent.registerListener.activity.toLoginDialog()
            } else if (1 == response.code || 0 == response.code) {
                ToastUtil.showLongToast(response.msg)
            }
        }
    }

}
