/*
 * Shows a member's profile summary and collects a post-meeting rating: four category star ratings,
 * a derived overall score and a free-text impression, all kept in one EvaluateEntity. onCreate
 * reads the member and an optional earlier evaluation from the arguments. initViews then runs
 * setupViews, which fills in the profile and restores any earlier ratings, before initListener
 * attaches the change listeners, so restoring values fires no listener. After that, each rating or
 * text change writes straight into the shared entity, which callers read through getObjEntity.
 */
package com.evsanix.viponetoone.ui.fragment.evaluate

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.EvaluateEntity
import com.evsanix.viponetoone.bean.Member
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.ui.activity.recommend.BigPhotoActivity
import com.evsanix.viponetoone.ui.activity.recommend.RecommendDetailActivity
import com.evsanix.viponetoone.ui.base.BaseFragment
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.setTextChangeListener
import kotlinx.android.synthetic.main.fragment_evaluate_obj.*
import java.util.ArrayList

/**
 * 碰面评价
 */
class EvaluateMeetingFragment : BaseFragment() {
    /**
     * Nullable because the argument may be missing; every use goes through ?., so a missing member
     * only leaves profile lines hidden and extras null.
     */
    private var member: Member? = null
    /**
     * Starts as an empty entity and is replaced by the passed evaluation; the listeners and
     * getObjEntity all work on this same object.
     */
    private var objEntity: EvaluateEntity = EvaluateEntity()
    /**
     * True only when an EvaluationDetail argument was present; it decides whether setupViews
     * restores earlier ratings.
     */
    private var hasEvaluation: Boolean = false

    override fun createView(): View {
        return mInflater?.inflate(R.layout.fragment_evaluate_obj, null) ?: throw NullPointerException()
    }

    override fun initViews() {
        setupViews()
        initListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset before reading the arguments, so the flag stays false when no EvaluationDetail is
        // supplied.
        hasEvaluation = false
        arguments?.let {
            member = it.getParcelable("member")
            (it.getSerializable("EvaluationDetail") as EvaluateEntity?)?.let { obj ->
                hasEvaluation = true
                objEntity = obj
            }
        }
    }

    private fun setupViews() {
        ivEvaluateMeetingAvatar.setOnClickListener { onViewClicked(it) }
        rlEvaluateMeetingInfo.setOnClickListener { onViewClicked(it) }
        ivEvaluateMeetingClean.setOnClickListener { onViewClicked(it) }
        llEvaluateMeetingOverallRating.setOnClickListener { onViewClicked(it) }
        // The four category bars use one star drawable and the overall bar uses another.
        Util.setRatingBarHeight(R.drawable.rating_comment_start_select, ratingBarEvaluateMeetingBodySize)
        Util.setRatingBarHeight(R.drawable.rating_comment_start_select, ratingBarEvaluateMeetingHome)
        Util.setRatingBarHeight(R.drawable.rating_comment_start_select, ratingBarEvaluateMeetingCharacter)
        Util.setRatingBarHeight(R.drawable.rating_comment_start_select, ratingBarEvaluateMeetingProperty)
        Util.setRatingBarHeight(R.drawable.star_yellow_sel, ratingBarEvaluateMeetingOverallRating)
        // Copies the member's rvr_id onto the entity; it stays null if no member was passed.
        objEntity.rvr_id = member?.rvr_id
        // Only sex "2" gets the 兴趣爱好 label, and every other value, null included, gets 经济条件;
        // either way the bar writes rate_cjjl_economic_level.
        if ("2" == member?.sex) {
            tvEvaluateMeetingProperty?.text = "兴趣爱好"
        } else {
            tvEvaluateMeetingProperty?.text = "经济条件"
        }
        VipNetManager.getInstance().loadIMG(mContext, member?.avatar, ivEvaluateMeetingAvatar, R.drawable.default_loading, R.drawable.default_loading)
        // Builds "age岁 . heightcm . education", skipping blank parts; a trailing " . " is left
        // when the later parts are blank.
        val sbAge = StringBuilder()
        if (!Util.isBlankString(member?.age)) {
            sbAge.append(member?.age)
            sbAge.append("岁")
            sbAge.append(" . ")
        }
        if (!Util.isBlankString(member?.height)) {
            sbAge.append(member?.height)
            sbAge.append("cm")
            sbAge.append(" . ")
        }
        if (!Util.isBlankString(member?.education)) {
            sbAge.append(member?.education)
        }
        if (sbAge.isNotEmpty()) {
            tvEvaluateMeetingAge?.visibility = View.VISIBLE
            var ageStr = Util.formatString(sbAge)
            // The formatted text is capped at 16 characters plus "...", so a 19-character line
            // shows its first 16 characters followed by "...".
            if (ageStr.length > 16) {
                ageStr = ageStr.substring(0, 16) + "..."
            }
            tvEvaluateMeetingAge?.text = ageStr
        } else {
            tvEvaluateMeetingAge?.visibility = View.GONE
        }
        //渲染行业
        if (!Util.isBlankString(member?.position)) {
            tvEvaluateMeetingProfession?.text = member?.position
            tvEvaluateMeetingProfession?.visibility = View.VISIBLE
        } else {
            tvEvaluateMeetingProfession?.visibility = View.GONE
        }
        // Location line is "curplace . marriage", built the same way as the age line but not
        // truncated.
        val sbLocation = StringBuilder()
        if (!Util.isBlankString(member?.curplace)) {
            sbLocation.append(member?.curplace)
            sbLocation.append(" . ")
        }
        if (!Util.isBlankString(member?.marriage)) {
            sbLocation.append(member?.marriage)
        }
        if (sbLocation.isNotEmpty()) {
            tvEvaluateMeetingLocation?.visibility = View.VISIBLE
            tvEvaluateMeetingLocation?.text = Util.formatString(sbLocation)
        } else {
            tvEvaluateMeetingLocation?.visibility = View.GONE
        }
        // Third line joins income, zodiac and animal, each separator added only after a non-blank
        // part.
        val sbIncome = StringBuilder()
        if (!Util.isBlankString(member?.income)) {
            sbIncome.append(member?.income)
            sbIncome.append(" . ")
        }
        if (!Util.isBlankString(member?.zodiac)) {
            sbIncome.append(member?.zodiac)
            sbIncome.append(" . ")
        }
        if (!Util.isBlankString(member?.animal)) {
            sbIncome.append(member?.animal)
        }
        if (sbIncome.isNotEmpty()) {
            tvEvaluateMeetingIncome?.visibility = View.VISIBLE
            tvEvaluateMeetingIncome?.text = Util.formatString(sbIncome)
        } else {
            tvEvaluateMeetingIncome?.visibility = View.GONE
        }

        // Restores an earlier evaluation. The overall section is shown directly with the stored
        // total rather than recomputed.
        if (hasEvaluation) {
            llEvaluateMeetingOverallRating?.visibility = View.VISIBLE
            ratingBarEvaluateMeetingBodySize?.rating = objEntity.rate_cjjl_looks_level.toFloat()
            ratingBarEvaluateMeetingHome?.rating = objEntity.rate_cjjl_quality_level.toFloat()
            ratingBarEvaluateMeetingCharacter?.rating = objEntity.rate_cjjl_temper_level.toFloat()
            ratingBarEvaluateMeetingProperty?.rating = objEntity.rate_cjjl_economic_level.toFloat()
            ratingBarEvaluateMeetingOverallRating?.rating = objEntity.rate_cjjl_total_level.toFloat()
            etEvaluateMeetingImpression?.setText(objEntity.rate_cjjl_note)
            if (objEntity.rate_cjjl_note.isNotEmpty()) {
                ivEvaluateMeetingClean.visibility = View.VISIBLE
                // Puts the cursor after the restored note so typing appends to it.
                etEvaluateMeetingImpression?.setSelection(objEntity.rate_cjjl_note.length)
            }
        }
    }

    /**
     * 检查所有评分是否都已设置
     */
    fun isAllRatingsSet(): Boolean {
        // Zero means a category is unset. Because listeners store rating.toInt(), any bar value
        // below 1 is truncated to 0 and still counts as unset.
        val lookRate = objEntity.rate_cjjl_looks_level != 0
        val qualityRate = objEntity.rate_cjjl_quality_level != 0
        val temperRate = objEntity.rate_cjjl_temper_level != 0
        val economicRate = objEntity.rate_cjjl_economic_level != 0
        return lookRate && qualityRate && temperRate && economicRate
    }

    /**
     * 设置评分变化监听
     */
    private fun initListener() {
        // Each listener stores the truncated star count and recomputes the overall score only once
        // all four are non-zero. Dropping one back to 0 leaves the last overall value in place.
        ratingBarEvaluateMeetingBodySize?.setOnRatingBarChangeListener { _, rating, _ ->
            objEntity.rate_cjjl_looks_level = rating.toInt()
            if (isAllRatingsSet()) updateOverallRating()
        }
        ratingBarEvaluateMeetingHome?.setOnRatingBarChangeListener { _, rating, _ ->
            objEntity.rate_cjjl_quality_level = rating.toInt()
            if (isAllRatingsSet()) updateOverallRating()
        }
        ratingBarEvaluateMeetingCharacter?.setOnRatingBarChangeListener { _, rating, _ ->
            objEntity.rate_cjjl_temper_level = rating.toInt()
            if (isAllRatingsSet()) updateOverallRating()
        }
        ratingBarEvaluateMeetingProperty?.setOnRatingBarChangeListener { _, rating, _ ->
            objEntity.rate_cjjl_economic_level = rating.toInt()
            if (isAllRatingsSet()) updateOverallRating()
        }
        // Keeps the note in the entity in step with the text box and shows the clear icon only
        // while the text is not blank.
        etEvaluateMeetingImpression?.setTextChangeListener {
            getObjEntity().rate_cjjl_note = it
            if (!Util.isBlankString(it)) {
                ivEvaluateMeetingClean?.visibility = View.VISIBLE
            } else {
                ivEvaluateMeetingClean?.visibility = View.GONE
            }
        }
    }

    /**
     * 点击监听
     */
    fun onViewClicked(view: View) {
        // Dispatches on view id; ids without a branch are ignored.
        when (view.id) {
            R.id.ivEvaluateMeetingAvatar -> {
                //查看头像
                val intent = Intent(activity, BigPhotoActivity::class.java)
                // Passes the avatar address as-is, which may be null when no member was supplied.
                intent.putExtra("photo_addr", member?.avatar)
                startActivity(intent)
            }
            R.id.ivEvaluateMeetingClean -> {
                //清空印象记录
                etEvaluateMeetingImpression?.setText("")
            }
            R.id.llEvaluateMeetingOverallRating -> {
                //点击弹出提示
                ToastUtil.showCenterToast("综合评分根据上述4项评分自动计算得出")
            }
            R.id.rlEvaluateMeetingInfo -> {
                //跳转到详情
                val memberList = ArrayList<Member?>()
                memberList.add(member)
                val intent = Intent(mContext, RecommendDetailActivity::class.java)
                intent.putExtra("type", 0)
                intent.putExtra("position", 0)
                intent.putExtra("show_button", false)
                intent.putExtra("service_list", memberList)
                startActivity(intent)
            }
            else -> {
            }
        }
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 更新综合评分
     */
    fun updateOverallRating() {
        // Reveals the overall section, which also happens on a fresh evaluation once all four bars
        // are set.
        llEvaluateMeetingOverallRating?.visibility = View.VISIBLE
        // Float division keeps fractions: ratings 4, 3, 5 and 2 give 14 / 4f = 3.5, where integer
        // division would give 3.
        val overall = (
                objEntity.rate_cjjl_looks_level +
                objEntity.rate_cjjl_quality_level +
                objEntity.rate_cjjl_temper_level +
                objEntity.rate_cjjl_economic_level) / 4f
        ratingBarEvaluateMeetingOverallRating?.rating = overall
        // The stored total matches what the overall bar shows.
        objEntity.rate_cjjl_total_level = overall
    }

    /**
     * 获取评分实体
     */
    fun getObjEntity(): EvaluateEntity {
        // Returns the live entity rather than a snapshot, so later edits in this fragment keep
        // changing what the caller holds.
        return objEntity
    }

    companion object {
        /**
         * 创建带评价详情的实例
         */
        fun newInstance(member: Member, evaluateEntity: EvaluateEntity): EvaluateMeetingFragment {
            // Supplying the evaluation makes onCreate set hasEvaluation and adopt this entity, so
            // its ratings and note are restored.
            val args = Bundle()
            val fragment = EvaluateMeetingFragment()
            args.putParcelable("member", member)
            args.putSerializable("EvaluationDetail", evaluateEntity)
            fragment.arguments = args
            return fragment
        }

        /**
         * 创建基础实例
         */
        fun newInstance(member: Member): EvaluateMeetingFragment {
            // Without an evaluation the fragment keeps its empty entity and starts with all
            // ratings unset.
            val args = Bundle()
            args.putParcelable("member", member)
            val fragment = EvaluateMeetingFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
