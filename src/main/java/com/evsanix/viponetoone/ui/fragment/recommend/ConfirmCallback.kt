/*
 * Handles the server's reply to confirming that a meeting took place. On success it toasts,
 * finishes the host activity of the fragment reached through outer.parent, and posts a refresh
 * event that carries that fragment's member id.
 */
package com.evsanix.viponetoone.ui.fragment.recommend

import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.util.ToastUtil
import unnamed.MetsureRequestClick

class ConfirmCallback(private val outer:MetsureRequestClick) : BaseVipRequest.BaseDataBack<Any>() {

    override fun onResponse(entity: BaseEntity<Any>?) {
        // Only code 1 counts as success; a null entity or any other code shows the network toast
        // instead.
        if (entity != null && entity.code == 1) {
            ToastUtil.showToast("成功确认本次约见")
            // Finishing the activity does not end this method, so the event below is still posted
            // afterwards.
            outer.parent.fragment.mActivity?.finish()
            // The event carries the member's cus_usid, so whoever handles
            // eventbus_set_yuejian_refresh_mainlist learns which entry changed.
            val mEventBusEntity = EventBusEntity(R.id.eventbus_set_yuejian_refresh_mainlist,
                    outer.parent.fragment.member?.cus_usid)
            VipEventManager.getInstance().postEvent(mEventBusEntity)
        } else {
            ToastUtil.showToast("网络不稳定，请稍后再试")
        }
    }
}
