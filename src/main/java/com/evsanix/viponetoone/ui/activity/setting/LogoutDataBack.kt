/*
 * Handles a successful logout response by hiding the listener activity's loading indicator,
 * resetting its session and opening StartActiviy.
 */
package com.evsanix.viponetoone.ui.activity.setting

import android.content.Intent

import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.ui.activity.StartActiviy

import unnamed.LogoutClickListener

class LogoutDataBack(val listener: LogoutClickListener) : BaseVipRequest.BaseDataBack<List<*>>() {
    /**
     * The response data is not read; reaching onResponse is enough to log out.
     */
    override fun onResponse(entity: BaseEntity<List<*>>) {
        listener.activity.dismissLoading()
        //注销了之后，要做这些操作。 1.清除session  2.关闭界面  3.拉起登录界面
        listener.activity.clearSession()
        listener.activity.startActivity(Intent(listener.activity.mContext, StartActiviy::class.java))
    }

}
