/*
 * Handles the reply to rejecting a meeting. A code of 1 toasts, finishes the host activity of the
 * fragment reached through outer.parent, and posts the same refresh event used for confirmation,
 * with the member's cus_usid. Any other reply, or a null one, produces no feedback.
 */
package com.evsanix.viponetoone.ui.fragment.recommend

import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.util.ToastUtil
import unnamed.NometsureRequestClick

class RejectCallback(private val outer: NometsureRequestClick) : BaseVipRequest.BaseDataBack<Any>() {
    override fun onResponse(entity: BaseEntity<Any>?) {
        if (entity != null && entity.code == 1) {
            ToastUtil.showToast("您已成功驳回此次约见")
            outer.parent.fragment.mActivity?.finish()
            // The event id and payload match ConfirmCallback, so one handler can refresh the list
            // after either outcome.
            val mEventBusEntity = EventBusEntity(R.id.eventbus_set_yuejian_refresh_mainlist,
                    outer.parent.fragment.member?.cus_usid)
            VipEventManager.getInstance().postEvent(mEventBusEntity)
        }
    }


}
