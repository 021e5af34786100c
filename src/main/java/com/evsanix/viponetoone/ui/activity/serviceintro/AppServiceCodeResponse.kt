/*
 * Starts the activity's 60-second code countdown when a reply arrives and toasts any non-blank
 * server message; a null reply does nothing.
 */
package com.evsanix.viponetoone.ui.activity.serviceintro

import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util

import unnamed.AppServiceCodeClickListener

class AppServiceCodeResponse(private val outer: AppServiceCodeClickListener) : BaseVipRequest.BaseDataBack<String>()  {

    override fun onResponse(data: BaseEntity<String>?) {
        if (data !=null) {
            outer.registerListener.appServiceActivity.time = 60
            // The message's what equals time, so handleCountdown starts counting from 60.
            outer.registerListener.appServiceActivity.mHandler.sendEmptyMessage(outer.registerListener.appServiceActivity.time)
            if (!Util.isBlankString(data.msg)) {
                ToastUtil.showToast(data.msg)
            }
        }
    }
}
