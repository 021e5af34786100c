/*
 * Shows a matchmaker's profile and the scores a user gave them. The profile comes from the agent
 * cached in VipCache when the views are first set up. The per-aspect scores arrive later in an
 * event-bus message and are bound on their own. Tapping the avatar opens a large photo, and
 * tapping the info block opens the detail screen.
 */
package com.evsanix.viponetoone.ui.fragment.evaluate

import android.content.Context
import android.content.Intent
import android.view.View

import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.EvaluateEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.ui.activity.recommend.BigPhotoActivity
import com.evsanix.viponetoone.ui.activity.recommend.MakerDetailActivity
import com.evsanix.viponetoone.ui.base.BaseFragment
import com.evsanix.viponetoone.util.Util

import kotlinx.android.synthetic.main.fragment_view_maker.*

class ViewMakerFragment : BaseFragment() {

    override fun createView(): View {
        // The view is inflated with no parent. The !! throws if BaseFragment has not set mInflater
        // before calling createView.
        return mInflater?.inflate(R.layout.fragment_view_maker, null)!!
    }

    override fun initViews() {
        bindMakerViews()
    }

    private fun bindMakerViews() {
        // Both listeners go through onViewClicked, which picks the action by view id.
        ivViewMakerAvatar.setOnClickListener { onViewClicked(ivViewMakerAvatar) }
        clViewMakerInfo.setOnClickListener { onViewClicked(clViewMakerInfo)}
        // Each rating bar is sized against the drawable passed with it. The two overall bars use
        // different drawables from the four aspect bars.
        Util.setRatingBarHeight(R.drawable.star_yellow_sel, rtViewMakerOverallRating)
        Util.setRatingBarHeight(R.drawable.rating_comment_start_select, rtViewMakerClothes)
        Util.setRatingBarHeight(R.drawable.rating_comment_start_select, rtViewMakerAttitude)
        Util.setRatingBarHeight(R.drawable.rating_comment_start_select, rbViewMakerQuality)
        Util.setRatingBarHeight(R.drawable.rating_comment_start_select, rbViewMakerSatisfaction)
        Util.setRatingBarHeight(R.drawable.star_yellow_nor_large, rbViewMakerPersonOverallRating)
        VipNetManager.getInstance().loadIMG(mContext, VipCache.getAgent().matchmaker.tpic_url, ivViewMakerAvatar, R.drawable.default_loading, R.drawable.default_loading)
        tvViewMakerName!!.text = VipCache.getAgent().matchmaker.emp_rname
        // Codes 0 to 3 map to a level label. Code 0 also hides the badge icon. Any other code
        // leaves the label and icon as the layout set them.
        when(VipCache.getAgent().matchmaker.metal){
            0 -> {
                tvViewMakerLevel!!.setText(R.string.maker_level_normal)
                ivViewMakerLevel!!.visibility = View.GONE
            }
            1 -> {
                tvViewMakerLevel!!.setText(R.string.maker_level_gold)
                ivViewMakerLevel!!.setImageDrawable(resources.getDrawable(R.drawable.icon_huangjin))
            }
            2 -> {
                tvViewMakerLevel!!.setText(R.string.maker_level_platinum)
                ivViewMakerLevel!!.setImageDrawable(resources.getDrawable(R.drawable.icon_baijin))
            }
            3 -> {
                tvViewMakerLevel!!.setText(R.string.maker_level_diamond)
                ivViewMakerLevel!!.setImageDrawable(resources.getDrawable(R.drawable.icon_zuanshi))
            }
        }
        tvViewMakerShop!!.text = VipCache.getAgent().matchmaker.shop_name
        // satisfy_total_level is assigned without conversion, unlike the aspect levels in
        // bindEvaluation.
        rtViewMakerOverallRating!!.rating = VipCache.getAgent().matchmaker.satisfy_total_level
    }

    private fun bindEvaluation(entity: EvaluateEntity) {
        // Each aspect level is converted with toFloat, so a level of 4 becomes a rating of 4.0.
        rtViewMakerClothes!!.rating = entity.rate_hongniang_dressing_level.toFloat()
        rtViewMakerAttitude!!.rating = entity.rate_hongniang_attitude_level.toFloat()
        rbViewMakerQuality!!.rating = entity.rate_hongniang_quality_level.toFloat()
        rbViewMakerSatisfaction!!.rating = entity.rate_hongniang_satisfy_level.toFloat()
        rbViewMakerPersonOverallRating!!.rating = entity.rate_hongniang_satisfy_total_level
        // A blank note hides the text view. A later event that carries a note sets the text but
        // does not make the view visible again.
        if(!Util.isBlankString(entity.rate_hongniang_note)){
            tvViewMakerEvaluation!!.text = entity.rate_hongniang_note
        }else {
            tvViewMakerEvaluation!!.visibility = View.GONE
        }
    }

    fun onViewClicked(view: View) {
        when(view.id){
            R.id.clViewMakerInfo -> {
                // The cast fails if the fragment is detached and activity is null.
                startActivity(Intent(activity as Context, MakerDetailActivity::class.java))
            }
            R.id.ivViewMakerAvatar -> {
                val intent = Intent(activity as Context, BigPhotoActivity::class.java)
                // BigPhotoActivity must read the URL under this same "photo_addr" key.
                intent.putExtra("photo_addr", VipCache.getAgent().matchmaker.tpic_url)
                startActivity(intent)
            }
        }
    }

    // Only events with the evaluate-data id are handled. Their data must be an EvaluateEntity, or
    // the cast throws.
    override fun onEventMainThread(event: EventBusEntity) {
        super.onEventMainThread(event)
        when (event.id){
            R.id.eventbus_evaluate_data -> {
                bindEvaluation(event.data as EvaluateEntity)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
