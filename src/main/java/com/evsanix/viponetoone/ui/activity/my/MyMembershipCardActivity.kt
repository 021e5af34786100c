/*
 * Builds the member-card benefits grid from parallel constant lists indexed together, and opens a
 * detail screen for a tapped benefit. initViews picks silver artwork when card_level is "2" and
 * formats the card's second-based end_time as a date. For each service index it fills a
 * MemberShipEntity, adds it to memberships and binds the grid. gotoDetail later looks an entry up
 * in that list by its icon id, so it only works after initViews has run.
 */
package com.evsanix.viponetoone.ui.activity.my

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.MemberShipEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.consts.iconIdList
import com.evsanix.viponetoone.consts.serviceIconList
import com.evsanix.viponetoone.consts.silverCardServiceList
import com.evsanix.viponetoone.consts.silverCardDetailServiceList
import com.evsanix.viponetoone.consts.serviceNameList
import com.evsanix.viponetoone.consts.serviceInfoList
import com.evsanix.viponetoone.consts.serviceTag
import com.evsanix.viponetoone.consts.serviceBtnList
import com.evsanix.viponetoone.consts.serviceUrlList
import com.evsanix.viponetoone.ui.adpater.MembershipServiceAdapter
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.view.GridViewForScrollView
import com.evsanix.viponetoone.util.DateUtil
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.statistics.Statistics
import java.io.Serializable
import unnamed.MembershipCardItemClickListener

class MyMembershipCardActivity : CommonTitleActivity() {
    private val memberships = ArrayList<MemberShipEntity>()

    /**
     * Returns the backing list itself, not a copy, so callers see the entries that initViews adds.
     */
    val dataList: ArrayList<MemberShipEntity>
        get() = memberships

    override fun setContentView(): View {
        return View.inflate(this, R.layout.activity_my_membership_card_layout, null)
    }

    override fun handleTitleViews() {
        findViewById<ImageView>(R.id.titleLeftImgButton).visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleCenter).text = "我的优享会员卡"
    }

    override fun initViews() {
        Statistics.onEvent(this, "membership_activedpage_num")
        if (VipCache.getElecMembercard().card_level == "2") {
            findViewById<ImageView>(R.id.membershipCardImg).setImageResource(R.drawable.img_member_silver_card)
            findViewById<TextView>(R.id.membershipActive).setCompoundDrawablesWithIntrinsicBounds(R.drawable.decorate_title_silver_left, 0, R.drawable.decorate_title_silver_right, 0)
        }
        // end_time is in seconds, so it is multiplied by 1000 to give the milliseconds that
        // formatTime takes.
        val expireTime = Util.getLong(VipCache.getElecMembercard().end_time)
        val expireTimeStr = DateUtil.formatTime("yyyy年MM月dd日", expireTime * 1000)
        findViewById<TextView>(R.id.membershipServiceTime).text = "有效期至$expireTimeStr"
        // The lists iconIdList, serviceIconList, serviceNameList, serviceInfoList, serviceTag,
        // serviceBtnList and serviceUrlList must all line up by index and be at least as long as
        // iconIdList.
        for (i in iconIdList.indices) {
            val entity = MemberShipEntity()
            var iconId = iconIdList[i]
            var bigIconId = serviceIconList[i]
            if (VipCache.getElecMembercard().card_level == "2") {
                // silverCardServiceList pairs each base icon id with its silver icon id; a service
                // with no pair is left out of the silver grid. The silver id must be a key of
                // silverCardDetailServiceList, or the !! throws.
                val list = silverCardServiceList.filter { it.first == iconId }
                if (list.isNotEmpty()) {
                    iconId = list.first().second
                    bigIconId = silverCardDetailServiceList[iconId]!!
                } else {
                    continue
                }
            }
            entity.resId = iconId
            entity.title = serviceNameList[i]
            entity.detailResId = bigIconId
            entity.detailServiceInfo = serviceInfoList[i]
            entity.serviceTag = serviceTag[i]
            //直接显示有效期至
            val clickableExpireTime = DateUtil.formatTime("yyyy年MM月dd日", Util.getLong(VipCache.getElecMembercard().end_time) * 1000)
            // Adds three 365-day years in seconds to active_time, ignoring leap days:
            // 3*365*24*60*60 = 94,608,000, so active_time 1,000,000 gives 95,608,000 seconds
            // before the ×1000.
            val nonClickableTime = DateUtil.formatTime("yyyy年MM月dd日", (Util.getLong(VipCache.getElecMembercard().active_time) + 3 * 365 * 24 * 60 * 60L) * 1000)
            // Each tag needs a string resource named service_intro_<tag> with one format argument,
            // which receives the date.
            val introId = resources.getIdentifier("service_intro_${serviceTag[i]}", "string", packageName)
            var serviceIntro = getString(introId, clickableExpireTime)
            if (iconId == R.drawable.icon_service6) {
                serviceIntro = getString(introId, nonClickableTime)
            }
            entity.detailServiceIntro = serviceIntro
            // Only the two service-2 icons, base and silver, hide the action button.
            entity.isShowClickBtn = iconId != R.drawable.icon_service2 && iconId != R.drawable.icon_service_silver_2
            entity.btnShowName = serviceBtnList[i]
            entity.serviceLink = serviceUrlList[i]
            entity.vipFlag = VipCache.getElecMembercard().card_level

            memberships.add(entity)
        }
        val adapter = MembershipServiceAdapter(this, memberships)
        findViewById<GridViewForScrollView>(R.id.membershipGridview).adapter = adapter
        findViewById<GridViewForScrollView>(R.id.membershipGridview).onItemClickListener = MembershipCardItemClickListener(this)
    }

    fun gotoDetail(iconId: Int) {
        // For silver cards resId holds the silver icon id, so callers must pass that id; if
        // nothing matches, nothing opens.
        val list = memberships.filter { it.resId == iconId }
        list.firstOrNull()?.let {
            var intent = Intent(mContext, MembershipServiceDetailActivity::class.java)
            // The entity goes to MembershipServiceDetailActivity under the key "item", as a
            // Serializable extra.
            intent.putExtra("item", it as Serializable)
            startActivity(intent)
        }
    }
}
