/*
 * Shows a detail page for the matchmaker of the cached agent. On creation it wires three click
 * targets, then sends one MakerRequest. When the reply carries code 1, the callback fills the
 * avatar, name, level, four ratings with their defeat texts, phone, shop, certificate views,
 * impression tags and honor medals. Impression names are resolved through ProfileUtil and drawn by
 * renderTags into a FlowLayout, while honor numbers become MakerMedalEntity items shown by
 * MakerMedalAdapter in a grid. onViewClicked routes the clicks to closing the page, calling the
 * shown phone number or opening ServiceCenterDetailActivity.
 */
package com.evsanix.viponetoone.ui.activity.recommend

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.evsanix.agent.j_libs.J_SDK
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.MakerEntity
import com.evsanix.viponetoone.bean.MakerMedalEntity
import com.evsanix.viponetoone.bean.TagsInfoBean
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.MakerRequest
import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterDetailActivity
import com.evsanix.viponetoone.ui.adpater.MakerMedalAdapter
import com.evsanix.viponetoone.ui.base.BaseActivity
import com.evsanix.viponetoone.ui.view.FlowLayout
import com.evsanix.viponetoone.ui.view.GridViewForScrollView
import com.evsanix.viponetoone.util.GeneralMethod
import com.evsanix.viponetoone.util.ProfileUtil
import com.evsanix.viponetoone.util.Util

class MakerDetailActivity : BaseActivity() {
    /**
     * Assigned only inside the response callback, so reading it anywhere before a successful reply
     * would throw.
     */
    private lateinit var medalAdapter: MakerMedalAdapter
    /**
     * Holds the comma-split impression names from the reply; list below holds the split honor
     * pieces.
     */
    private var tagNames: List<String>? = null
    private var list: List<String>? = null
    /**
     * The callback appends to this list and to medals and never clears them; they hold no repeats
     * only because onCreate issues the request once.
     */
    private val tagBeans = ArrayList<TagsInfoBean>()
    private val medals = ArrayList<MakerMedalEntity>()

    override fun pageName(): String {
        return "红娘详情页"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because initViews looks up views by id straight away.
        setContentView(R.layout.activity_maker_detail)
        initViews()
    }

    private fun initViews() {
        // All three listeners go to onViewClicked, which picks the action by view id.
        findViewById<ImageView>(R.id.ivMakerDetailBack).setOnClickListener(View.OnClickListener { onViewClicked(it) })
        findViewById<TextView>(R.id.tvMakerDetailPhone).setOnClickListener(View.OnClickListener { onViewClicked(it) })
        findViewById<TextView>(R.id.tvMakerDetailShop).setOnClickListener(View.OnClickListener { onViewClicked(it) })

        // The request is executed with the emp_id of the matchmaker in the cached agent, read when
        // initViews runs; onResponse below handles the reply.
        MakerRequest(object : BaseVipRequest.BaseDataBack<MakerEntity>() {
            override fun onResponse(entity: BaseEntity<MakerEntity>?) {
                // A null entity or any code other than 1 leaves every view in its layout state.
                if (entity != null && entity.code == 1) {
                    VipNetManager.getInstance().loadIMG(mContext, entity.data?.tpic_url,
                            findViewById<RoundedImageView>(R.id.ivMakerDetailAvatar),
                            R.drawable.default_loading,
                            R.drawable.default_loading)
                    findViewById<TextView>(R.id.tvMakerDetailName)?.text = entity.data?.emp_rname
                    // Only 0 to 3 are handled. 0 hides the level icon, 1 to 3 swap in an icon, and
                    // any other value or null leaves both the text and the icon as laid out.
                    when (entity.data?.metal) {
                        0 -> {
                            findViewById<TextView>(R.id.tvMakerDetailLevel)?.setText(R.string.maker_level_normal)
                            findViewById<ImageView>(R.id.ivMakerDetailLevel)?.visibility = View.GONE
                        }
                        1 -> {
                            findViewById<TextView>(R.id.tvMakerDetailLevel)?.setText(R.string.maker_level_gold)
                            findViewById<ImageView>(R.id.ivMakerDetailLevel)?.setImageDrawable(resources.getDrawable(R.drawable.icon_huangjin))
                        }
                        2 -> {
                            findViewById<TextView>(R.id.tvMakerDetailLevel)?.setText(R.string.maker_level_platinum)
                            findViewById<ImageView>(R.id.ivMakerDetailLevel)?.setImageDrawable(resources.getDrawable(R.drawable.icon_baijin))
                        }
                        3 -> {
                            findViewById<TextView>(R.id.tvMakerDetailLevel)?.setText(R.string.maker_level_diamond)
                            findViewById<ImageView>(R.id.ivMakerDetailLevel)?.setImageDrawable(resources.getDrawable(R.drawable.icon_zuanshi))
                        }
                    }
                    // A null data leaves this rating bar at its layout default. The same
                    // holds for the other ratings below.
                    entity.data?.satisfy_total_level?.let { findViewById<RatingBar>(R.id.ratingBarMakerDetailScore)?.rating = it }
                    Util.setRatingBarHeight(R.drawable.star_yellow_sel, findViewById(R.id.ratingBarMakerDetailScore))
                    // The defeat value is the format argument of a shared string resource; the
                    // attitude, quality and satisfaction texts below use the same resource.
                    findViewById<TextView>(R.id.tvMakerDetailScore)?.text = getString(R.string.maker_detail_defeat_x_maker, entity.data?.total_level_defeat)
                    var hongniangImpression: String? = entity.data?.hongniang_impression
                    if (!Util.isBlankString(hongniangImpression)) {
                        // Splits on bare commas without trimming, so "a, b" looks up "a" and " b";
                        // names for which ProfileUtil returns null are dropped.
                        tagNames = hongniangImpression?.split(",")
                        for (name in tagNames!!) {
                            val profile = ProfileUtil.getOneMaker(name)
                            if (profile != null) {
                                tagBeans.add(profile)
                            }
                            // Runs once per name, each time clearing the layout and re-adding
                            // every bean gathered so far, so after the loop the layout holds all
                            // resolved tags in reply order. With "a,b" both resolved, the first
                            // call draws a and the second draws a and b.
                            renderTags(tagBeans)
                        }
                    }
                    findViewById<TextView>(R.id.tvMakerDetailPhone)?.text = entity.data?.emp_tel_phone
                    // Only certificate equal to 1 shows the four certification views; 0, any other
                    // value or null hides all of them.
                    if (entity.data?.certificate == 1){
                        findViewById<TextView>(R.id.tvMakerDetailQualification)?.text = "通过红娘考核并持有证书"
                        findViewById<TextView>(R.id.tvMakerDetailQualification)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvMakerDetailCertification)?.visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.llMakerDetailCertification)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvMakerDetailQualificationTitle)?.visibility = View.VISIBLE
                    }else {
                        findViewById<TextView>(R.id.tvMakerDetailQualification)?.visibility = View.GONE
                        findViewById<TextView>(R.id.tvMakerDetailCertification)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.llMakerDetailCertification)?.visibility = View.GONE
                        findViewById<TextView>(R.id.tvMakerDetailQualificationTitle)?.visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.tvMakerDetailShop)?.text = entity.data?.shop_name
                    entity.data?.attitude_level?.let { findViewById<RatingBar>(R.id.ratingBarMakerDetailAttitude)?.rating = it }
                    findViewById<TextView>(R.id.tvMakerDetailAttitude)?.text = getString(R.string.maker_detail_defeat_x_maker, entity.data?.attitude_level_defeat)
                    entity.data?.quality_level?.let { findViewById<RatingBar>(R.id.ratingBarMakerDetailQuality)?.rating = it }
                    findViewById<TextView>(R.id.tvMakerDetailQuality)?.text = getString(R.string.maker_detail_defeat_x_maker, entity.data?.quality_level_defeat)
                    entity.data?.satisfy_level?.let { findViewById<RatingBar>(R.id.ratingBarMakerDetailSatisfaction)?.rating = it }
                    findViewById<TextView>(R.id.tvMakerDetailSatisfaction)?.text = getString(R.string.maker_detail_defeat_x_maker, entity.data?.satisfy_level_defeat)
                    Util.setRatingBarHeight(R.drawable.rating_comment_start_select, findViewById<RatingBar>(R.id.ratingBarMakerDetailAttitude))
                    Util.setRatingBarHeight(R.drawable.rating_comment_start_select, findViewById<RatingBar>(R.id.ratingBarMakerDetailQuality))
                    Util.setRatingBarHeight(R.drawable.rating_comment_start_select, findViewById<RatingBar>(R.id.ratingBarMakerDetailSatisfaction))
                    var honor: String? = entity.data?.honor
                    if (!Util.isBlankString(honor)) {
                        list = honor?.split(",")
                        // For honor "3, 5" the pieces trim to 3 and 5, giving two medals and a
                        // visible medal box.
                        for (s in list!!) {
                            val medal = MakerMedalEntity()
                            // Each honor piece is trimmed; pieces that are not integers, such as
                            // the empty one in "1,,2", are skipped.
                            medal.medalTag = s.trim().toIntOrNull() ?: continue
                            medals.add(medal)
                        }
                    }
                    // The adapter is set even for an empty list; hiding the enclosing box below is
                    // what keeps an empty grid off screen.
                    medalAdapter = MakerMedalAdapter(medals, mContext)
                    findViewById<GridViewForScrollView>(R.id.gridViewMakerDetailMedal)?.setAdapter(medalAdapter)
                    if (medals.size > 0) {
                        findViewById<View>(R.id.gridViewMakerBox).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.gridViewMakerBox).visibility = View.GONE
                    }
                }
            }
        }, true, MakerDetailActivity::class.java.simpleName).execute(VipCache.getAgent().matchmaker.emp_id)
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ivMakerDetailBack -> finish()
            R.id.tvMakerDetailPhone -> {
                // Reads the number from the view rather than the reply, so a tap before the reply
                // arrives uses whatever text the layout holds.
                val phone = findViewById<TextView>(R.id.tvMakerDetailPhone)?.text.toString()
                GeneralMethod.call(this, "拨打红娘电话联系红娘\n$phone", phone)
            }
            R.id.tvMakerDetailShop -> {
                val intent = Intent(this, ServiceCenterDetailActivity::class.java)
                // The shop id comes from the cached agent, not from the reply that filled the shop
                // name text.
                intent.putExtra("shop_id", VipCache.getAgent().shop_id)
                startActivity(intent)
            }
        }
    }

    /**
     * Rebuilds the tag row from flowTags; with an empty list it returns without touching the
     * layout, so tags drawn earlier stay.
     */
    fun renderTags(flowTags: ArrayList<TagsInfoBean>) {
        if (flowTags.size > 0) {
            findViewById<FlowLayout>(R.id.flowLayoutMakerDetailTag)?.removeAllViews()
            // The same offset is used as left and right padding, with no vertical padding.
            val paddingSize: Int = mContext.getResources().getDimensionPixelOffset(R.dimen.x20)
            for (i in 0..flowTags.size - 1) {
                val anchorTag: TagsInfoBean = flowTags.get(i)
                val viewTag: View = View.inflate(mContext, R.layout.item_tag_layer, null)
                val tvTag: TextView = viewTag.findViewById<TextView>(R.id.item_tag_name)
                tvTag.text = anchorTag.name
                tvTag.setSingleLine(true)
                // Stores the position in flowTags, so a view can be matched back to its bean.
                tvTag.tag = i
                tvTag.setBackgroundResource(R.drawable.bg_tag_select)
                // The colour is resolved through the J_SDK context rather than this activity.
                tvTag.setTextColor(ContextCompat.getColor(J_SDK.getContext(), R.color.white))
                tvTag.setPadding(paddingSize, 0, paddingSize, 0)
                findViewById<FlowLayout>(R.id.flowLayoutMakerDetailTag)?.addView(viewTag)
            }
        }
    }
}
