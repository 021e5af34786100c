/*
 * Shows one member's profile next to an evaluation of them. The member comes in through the
 * fragment arguments from newInstance and is read in initViews. The evaluation arrives later as an
 * EventBus event, which calls bindEvaluate to fill the text rows and rating bars. Taps on the
 * avatar or the info area open a large-photo screen or the member's detail screen, and both read
 * the stored member.
 */
package com.evsanix.viponetoone.ui.fragment.evaluate

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.EvaluateEntity
import com.evsanix.viponetoone.bean.Member
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.ui.activity.recommend.BigPhotoActivity
import com.evsanix.viponetoone.ui.activity.recommend.RecommendDetailActivity
import com.evsanix.viponetoone.ui.base.BaseFragment
import com.evsanix.viponetoone.util.Util

import kotlinx.android.synthetic.main.fragment_view_obj.*

import java.io.Serializable

class ViewObjFragment : BaseFragment() {

    /**
     * Stays null until initViews reads the arguments. While it is null, the member? reads in
     * bindEvaluate hide their rows and clicks pass null on.
     */
    private var member: Member? = null

    companion object {
        fun newInstance(member: Member): ViewObjFragment {
            val args = Bundle()
            // The key "member" must match the one read back in initViews.
            args.putParcelable("member", member)
            val fragment = ViewObjFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createView(): View {
        // Inflates with no parent. The !! throws if mInflater has not been set by this point.
        return mInflater?.inflate(R.layout.fragment_view_obj, null)!!
    }

    override fun initViews() {
        ivViewObjAvatar.setOnClickListener { onViewClicked(it) }
        rlViewObjInfo.setOnClickListener { onViewClicked(it) }

        // arguments!! throws if the fragment was built without arguments, that is, not through
        // newInstance.
        member = arguments!!.getParcelable("member")
    }

    /**
     * Each text row joins its non-blank parts with " . " and is hidden with GONE when nothing was
     * added. For example, birthday "28", a blank height and education "BA" give "28岁 . BA". When
     * the last part is blank, the buffer ends with " . " before it goes to Util.formatString.
     */
    private fun bindEvaluate(evaluateEntity: EvaluateEntity) {
        // A sex of "2" selects the hobbies label. Any other value, including null, selects the
        // property label.
        if ("2" == evaluateEntity.sex) {
            tvViewObjProperty.setText(R.string.view_obj_hobbies)
        } else {
            tvViewObjProperty.setText(R.string.view_obj_property)
        }

        // The avatar shown here comes from the evaluation entity. The click handler opens
        // member?.avatar instead.
        VipNetManager.getInstance().loadIMG(mContext,
                evaluateEntity.avatar,
                ivViewObjAvatar,
                R.drawable.default_loading,
                R.drawable.default_loading)
        var buffer = StringBuilder()
        if (!Util.isBlankString(evaluateEntity.birthday)) {
            buffer.append(evaluateEntity.birthday).append("岁").append(" . ")
        }
        if (!Util.isBlankString(evaluateEntity.height)) {
            buffer.append(evaluateEntity.height).append("cm").append(" . ")
        }
        if (!Util.isBlankString(evaluateEntity.education)) {
            buffer.append(evaluateEntity.education)
        }
        if (buffer.length > 0) {
            tvViewObjAgeHeightEducation.setVisibility(View.VISIBLE)
            tvViewObjAgeHeightEducation.setText(Util.formatString(buffer))
        } else {
            tvViewObjAgeHeightEducation.setVisibility(View.GONE)
        }

        // Profession, location and income are read from the stored member, not from the event's
        // entity.
        if (!Util.isBlankString(member?.position)) {
            tvViewObjProfession.setText(member?.position)
            tvViewObjProfession.setVisibility(View.VISIBLE)
        } else {
            tvViewObjProfession.setVisibility(View.GONE)
        }

        // A new builder per row keeps text from the previous row out of this one.
        buffer = StringBuilder()
        if (!Util.isBlankString(member?.curplace)) {
            buffer.append(member?.curplace).append(" . ")
        }
        if (!Util.isBlankString(member?.marriage)) {
            buffer.append(member?.marriage)
        }
        if (buffer.length > 0) {
            tvViewObjLocation.setVisibility(View.VISIBLE)
            tvViewObjLocation.setText(Util.formatString(buffer))
        } else {
            tvViewObjLocation.setVisibility(View.GONE)
        }

        buffer = StringBuilder()
        if (!Util.isBlankString(member?.income)) {
            buffer.append(member?.income).append(" . ")
        }
        if (!Util.isBlankString(member?.zodiac)) {
            buffer.append(member?.zodiac).append(" . ")
        }
        if (!Util.isBlankString(member?.animal)) {
            buffer.append(member?.animal)
        }
        if (buffer.length > 0) {
            tvViewObjIncome.setVisibility(View.VISIBLE)
            tvViewObjIncome.setText(Util.formatString(buffer))
        } else {
            tvViewObjIncome.setVisibility(View.GONE)
        }

        // The four category levels are converted with toFloat. The total level is passed to
        // setRating without conversion.
        ratingBarViewObjBodySize.setRating(evaluateEntity.rate_cjjl_looks_level.toFloat())
        ratingBarViewObjHomeState.setRating(evaluateEntity.rate_cjjl_quality_level.toFloat())
        ratingBarViewObjCharacter.setRating(evaluateEntity.rate_cjjl_temper_level.toFloat())
        ratingBarViewObjProperty.setRating(evaluateEntity.rate_cjjl_economic_level.toFloat())
        ratingBarViewObjOverallRating.setRating(evaluateEntity.rate_cjjl_total_level)

        Util.setRatingBarHeight(R.drawable.rating_comment_start_select, ratingBarViewObjBodySize)
        Util.setRatingBarHeight(R.drawable.rating_comment_start_select, ratingBarViewObjHomeState)
        Util.setRatingBarHeight(R.drawable.rating_comment_start_select, ratingBarViewObjCharacter)
        Util.setRatingBarHeight(R.drawable.rating_comment_start_select, ratingBarViewObjProperty)
        // The overall bar is sized with a different star drawable from the four category bars.
        Util.setRatingBarHeight(R.drawable.star_yellow_nor_large, ratingBarViewObjOverallRating)

        val rate_cjjl_note = evaluateEntity.rate_cjjl_note
        if (!Util.isBlankString(rate_cjjl_note)) {
            tvViewObjImpression.setText(rate_cjjl_note)
            tvViewObjImpression.setVisibility(View.VISIBLE)
        } else {
            tvViewObjImpression.setVisibility(View.GONE)
        }
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.rlViewObjInfo -> {
                // The detail screen gets a one-element list at position 0, so it shows only this
                // member, with its button turned off. The list holds null if member was never set.
                val list = ArrayList<Member?>()
                list.add(member)
                val intent = Intent(mContext, RecommendDetailActivity::class.java)
                intent.putExtra("type", 0)
                intent.putExtra("position", 0)
                intent.putExtra("show_button", false)
                intent.putExtra("service_list", list as Serializable)
                startActivity(intent)
            }
            R.id.ivViewObjAvatar -> {
                val intent = Intent(activity, BigPhotoActivity::class.java)
                intent.putExtra("photo_addr", member?.avatar)
                startActivity(intent)
            }
        }
    }

    /**
     * The base handler runs first. Only events whose id is eventbus_evaluate_data are bound, and
     * the cast throws if their data is not an EvaluateEntity.
     */
    override fun onEventMainThread(event: EventBusEntity) {
        super.onEventMainThread(event)
        if (event.id == R.id.eventbus_evaluate_data) {
            bindEvaluate(event.data as EvaluateEntity)
        }
    }

    /**
     * Only delegates to the base class; no views or listeners are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
