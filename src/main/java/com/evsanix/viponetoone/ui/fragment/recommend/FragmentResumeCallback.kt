/*
 * Receives the reply to the detail request started in RecommendDetailFragment.onFragmentResume and
 * passes the member info to showDetail. It does this only when the reply is a
 * RecommendDetailEntity.
 */
package com.evsanix.viponetoone.ui.fragment.recommend

import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.RecommendDetailEntity
import com.evsanix.viponetoone.network.BaseVipRequest

class FragmentResumeCallback(private val outer:RecommendDetailFragment) : BaseVipRequest.BaseDataBack<Any>() {
    override fun onResponse(entity: BaseEntity<Any>?) {
        if (entity != null) {
            // A null or differently typed reply is ignored, so mMemberDetail stays null and the
            // next resume sends the request again.
            val detailEntity = entity as? RecommendDetailEntity
            if (detailEntity != null) {
                // 展示数据
                outer.showDetail(detailEntity.info)
            }
        }
    }


}
