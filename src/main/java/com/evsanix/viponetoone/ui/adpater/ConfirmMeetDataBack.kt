/*
 * Handles the reply to a meet request. A non-null reply with code 1 shows a success toast and
 * posts a main-box refresh event carrying owner.outer.position. A null reply or any other code
 * shows a retry-later toast.
 */
package com.evsanix.viponetoone.ui.adpater

import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.util.ToastUtil

import unnamed.ConfirmMeetRequestListener

class ConfirmMeetDataBack(val owner: ConfirmMeetRequestListener) :
        BaseVipRequest.BaseDataBack<Any>() {

    override fun onResponse(entity: BaseEntity<Any>?) {
        // Code 1 is the only success value, and a null entity counts as a failure.
        if (entity != null && entity.code == 1) {
            ToastUtil.showToast("已经加入到“待安排”列表中")
            val event = EventBusEntity(R.id.eventbus_mainbox_vp_refresh,
                    owner.outer.position)
            VipEventManager.getInstance().postEvent(event)
        } else {
            ToastUtil.showToast("网络不稳定，请稍后再试")
        }
    }

}
