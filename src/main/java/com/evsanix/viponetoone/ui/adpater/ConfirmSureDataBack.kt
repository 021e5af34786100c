/*
 * Handles the reply to a meeting confirmation. A non-null reply with code 1 shows a success toast
 * and posts a main-list refresh event keyed by owner.outer.member.cus_usid. Anything else shows a
 * retry-later toast.
 */
package com.evsanix.viponetoone.ui.adpater

import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.util.ToastUtil

import unnamed.ConfirmSureRequestListener

class ConfirmSureDataBack(val owner: ConfirmSureRequestListener) :
        BaseVipRequest.BaseDataBack<Any>() {
    override fun onResponse(entity: BaseEntity<Any>?) {
        if (entity != null && entity.code == 1) {
            ToastUtil.showToast("成功确认本次约见")
            // NoMeetDataBack posts this same event id with the same member id, so both replies
            // lead to the same refresh.
            val event = EventBusEntity(R.id.eventbus_set_yuejian_refresh_mainlist,
                    owner.outer.member.cus_usid)
            VipEventManager.getInstance().postEvent(event)
        } else {
            ToastUtil.showToast("网络不稳定，请稍后再试")
        }
    }
}
