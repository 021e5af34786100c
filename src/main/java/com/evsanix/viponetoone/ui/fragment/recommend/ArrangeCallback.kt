/*
 * Reacts to the server's reply after the user asks to have this match arranged. On success it
 * moves the fragment reached through outer.parent.fragment to its arranged state; any other reply
 * only shows a retry toast.
 */
package com.evsanix.viponetoone.ui.fragment.recommend

import android.view.View
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.util.ToastUtil
import kotlinx.android.synthetic.main.fragment_recommend_detail.*
import unnamed.MetconfirmRequestClick

class ArrangeCallback(private val outer: MetconfirmRequestClick) : BaseVipRequest.BaseDataBack<Any>() {

    override fun onResponse(entity: BaseEntity<Any>?) {
        // A null entity and any code other than 1 both take the failure branch.
        if (entity != null && entity.code == 1) {
            ToastUtil.showToast("已经加入到“待安排”列表中")
            // Clears every bottom button group first so that only the arranged layout is left
            // visible.
            outer.parent.fragment.hideBottomLayouts()
            outer.parent.fragment.llRecommendDetailArranged?.visibility = View.VISIBLE
        } else {
            ToastUtil.showToast("网络不稳定，请稍后再试")
        }
    }


}
