/*
 * Handles the server's reply to a membership activation request. The reply message is always shown
 * as a short toast. A code of 1 opens MainActivity through readyGoThenClean, launched from the
 * listener's activity.
 */
package com.evsanix.viponetoone.ui.activity.my

import com.evsanix.agent.j_libs.utils.ActivityGoUtils
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.ui.activity.MainActivity
import com.evsanix.viponetoone.util.ToastUtil

import unnamed.ActivateMembershipClickListener

class ActivateMembershipResponseCallback(private val parent: ActivateMembershipClickListener): BaseVipRequest.BaseDataBack<Any>(){
    override fun onResponse(entity: BaseEntity<Any>) {
        ToastUtil.showShortToast(entity.msg)
        // Any other code leaves the user on the current screen, with only the toast shown.
        if (entity.code == 1){
            ActivityGoUtils.getInstance().readyGoThenClean(parent.activity, MainActivity::class.java)
        }
    }
}
