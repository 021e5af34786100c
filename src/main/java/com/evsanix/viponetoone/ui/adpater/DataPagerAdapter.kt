/*
 * Binds the cached recommendation list for one page type into list rows, one member per row.
 * getView reuses rows through a ViewHolder kept in the view tag and fills the avatar, the number
 * and three joined profile lines. It then hands off to showTabLayout, which picks the state views
 * from member.service_state after resetStateViews has hidden them all. Buttons in those states get
 * click listeners built with the adapter and the row's member.
 */
package com.evsanix.viponetoone.ui.adpater

import android.annotation.SuppressLint
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ImageView

import com.makeramen.roundedimageview.RoundedImageView
import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.Member
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.util.DateUtil
import com.evsanix.viponetoone.util.StringUtil.isEmpty
import com.evsanix.viponetoone.util.Util.formatString
import com.evsanix.viponetoone.util.Util.isBlankString
import com.evsanix.viponetoone.util.Util.setRatingBarHeight

import unnamed.ConfirmMeetClickListener
import unnamed.ConfirmSureClickListener
import unnamed.NoMeetClickListener
import unnamed.EvaluateClickListener
import unnamed.ViewEvaluationClickListener

/**
 * pageType selects which cached list is shown. It is also passed to showTabLayout, where state 3
 * branches on it and state 2 hands it to its click listener.
 */
class DataPagerAdapter(mFragment: Fragment, private val pageType: Int) : BaseAdapter() {
    @JvmField
    val fragment: Fragment = mFragment

    /**
     * The list is fetched once, at construction, and nothing in the adapter fetches it again, so
     * showing a different list needs a new adapter.
     */
    private val members: List<Member> = VipCache.getRecommList(pageType)

    override fun getCount(): Int = members.size

    override fun getItem(position: Int): Any = members[position]

    /**
     * The id is the position itself, so it names a slot, not a member.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * A null convertView means a fresh row, which is inflated and gets its ViewHolder stored in
     * the tag. Otherwise the holder comes back from the tag, and every view below must be set
     * again because it may still show another member.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view : View
        var holder: ViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(AppController.getInstance())
                    .inflate(R.layout.layout_data_item, null)!!
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        val member = members[position]
        // On Android, passing null still makes the area clickable, so taps on it are taken by the
        // area and do nothing.
        holder.llNoclickarea.setOnClickListener(null)
        VipNetManager.getInstance().loadIMG(fragment, member.avatar, holder.icon, R.drawable.default_loading, R.drawable.default_loading)
        holder.tvNumber.text = member.ar_number
        //年龄 身高 学历
        var sb = StringBuilder()
        // Each present field brings its own " . " separator, so a blank field leaves no gap in the
        // middle. For example, age 28 and height 170 with no education give "28岁 . 170cm . "
        // before formatString.
        if (!isBlankString(member.age))
            sb.append(member.age).append("岁").append(" . ")
        if (!isBlankString(member.height))
            sb.append(member.height).append("cm").append(" . ")
        if (!isBlankString(member.education))
            sb.append(member.education)
        // The builder is empty only when age, height and education are all blank, and then the
        // line is hidden rather than shown empty.
        if (sb.isNotEmpty()){
            holder.mAgeHeightEducation.visibility = View.VISIBLE
            var text = formatString(sb)
            // Caps the line at 16 characters plus "...". A 20-character result keeps its first 16
            // and shows 19.
            if (text.length > 16)
                text = text.substring(0, 16) + "..."
            holder.mAgeHeightEducation.text = text
        }else
            holder.mAgeHeightEducation.visibility = View.GONE

        //职业
        if (!isBlankString(member.position)){
            holder.mProfession.text = member.position
            holder.mProfession.visibility = View.VISIBLE
        }else
            holder.mProfession.visibility = View.GONE

        //现住地 婚史
        sb = StringBuilder()
        // Place and marriage follow the same scheme, without the 16-character cap.
        if (!isBlankString(member.curplace))
            sb.append(member.curplace).append(" . ")
        if (!isBlankString(member.marriage))
            sb.append(member.marriage)
        if (sb.isNotEmpty()){
            holder.mAreaMarriage.visibility = View.VISIBLE
            holder.mAreaMarriage.text = formatString(sb)
        }else
            holder.mAreaMarriage.visibility = View.GONE

        //收入 星座 属相
        sb = StringBuilder()
        // Income, zodiac and animal use the same scheme, and the line hides when all three are
        // blank.
        if (!isBlankString(member.income))
            sb.append(member.income).append(" . ")
        if (!isBlankString(member.zodiac))
            sb.append(member.zodiac).append(" . ")
        if (!isBlankString(member.animal))
            sb.append(member.animal)
        if (sb.isNotEmpty()){
            holder.mIncomeStarZodiac.visibility = View.VISIBLE
            holder.mIncomeStarZodiac.text = formatString(sb)
        }else
            holder.mIncomeStarZodiac.visibility = View.GONE

        // This runs last, so the state views match this member even on a recycled row.
        showTabLayout(holder, pageType, member)
        return view
    }

    // Shows the views that belong to the member's service state
    @SuppressLint("SetTextI18n")
    private fun showTabLayout(holder: ViewHolder, pageType: Int, member: Member) {
        // Only states 2 to 6 reset and then set the state views. Any other value only resets
        // them, so the row shows no state views.
        when (member.service_state) {
            //未确认约见
            2 -> {
                // State 2 shows only the recommend time and the "想见" button. Its listener gets
                // pageType as well as the member.
                resetStateViews(holder)
                holder.div.visibility = View.GONE
                holder.llNoclickarea.visibility = View.VISIBLE

                // An ar_create of 0 means there is no time to show, so the label is hidden rather
                // than formatted. Every state repeats this check.
                if (member.ar_create != 0L){
                    holder.tvRecommendTime.visibility = View.VISIBLE
                    holder.tvRecommendTime.text = DateUtil.time2StringRecom(member.ar_create) + "推荐"
                } else holder.tvRecommendTime.visibility = View.GONE

                holder.tvJudge.visibility = View.VISIBLE
                holder.tvJudge.text = "想见"
                holder.tvJudge.setOnClickListener(ConfirmMeetClickListener(this, member, pageType))
            }
            // State 3 shows the anpaimoren badge and tvDaianpai, with no buttons.
            3 -> {
                resetStateViews(holder)
                holder.llNoclickarea.visibility = View.VISIBLE
                if (member.ar_create != 0L){
                    holder.tvRecommendTime.visibility = View.VISIBLE
                    holder.tvRecommendTime.text = DateUtil.time2StringRecom(member.ar_create) + "推荐"
                } else holder.tvRecommendTime.visibility = View.GONE

                // The pageType check below sets div again and decides its final visibility.
                holder.div.visibility = View.GONE
                holder.ivJudged.visibility = View.VISIBLE
                holder.ivJudged.setImageResource(R.drawable.anpaimoren)
                holder.tvDaianpai.visibility = View.VISIBLE
                // pageType 0 hides the divider and the wait block. Any other page shows them with
                // fixed placeholder texts instead of member fields.
                if (pageType == 0){
                    holder.div.visibility = View.GONE
                    holder.layoutWaitEvaluate.visibility = View.GONE
                }else{
                    holder.div.visibility = View.VISIBLE
                    holder.layoutWaitEvaluate.visibility = View.VISIBLE
                    holder.dateProcess.text = "待联络"
                    holder.dateTime.text = "待定"
                    holder.dateLocation.text = "待定"
                }
            }
            // State 4 shows both answer buttons, the meeting time and place taken from the member,
            // and an optional auto-confirm time.
            4 -> {
                resetStateViews(holder)
                holder.llNoclickarea.visibility = View.VISIBLE
                holder.div.visibility = View.VISIBLE
                holder.tvSeen.visibility = View.VISIBLE
                holder.tvNosee.visibility = View.VISIBLE
                holder.layoutWaitEvaluate.visibility = View.VISIBLE
                holder.dateProcess.text = "待确认约见"
                holder.dateTime.text = DateUtil.recommendTime2String(member.meet_time)
                holder.dateLocation.text = member.meet_place
                if (member.ar_create != 0L) {
                    holder.tvRecommendTime.visibility = View.VISIBLE
                    holder.tvRecommendTime.text = DateUtil.time2StringRecom(member.ar_create) + "推荐"
                } else holder.tvRecommendTime.visibility = View.GONE

                // Each listener is built with the adapter and this row's member.
                holder.tvSeen.setOnClickListener(ConfirmSureClickListener(this, member))
                holder.tvNosee.setOnClickListener(NoMeetClickListener(this, member))
                // autoconfirm_time is a string. A non-empty value is parsed with toLong, which
                // throws NumberFormatException if it is not a whole number.
                if (!isEmpty(member.autoconfirm_time)){
                    holder.confirmTime.text = DateUtil.time2StringRecom(member.autoconfirm_time.toLong()) + "自动确认"
                    holder.confirmTime.visibility = View.VISIBLE
                }else {
                    holder.confirmTime.visibility = View.GONE
                }
                if (member.ar_create != 0L) {
                    holder.tvRecommendTime.visibility = View.VISIBLE
                    holder.tvRecommendTime.text = DateUtil.time2StringRecom(member.ar_create) + "推荐"
                } else holder.tvRecommendTime.visibility = View.GONE
            }
            //确认约见未评价
            5 -> {
                // State 5 shows the comment block: the meeting time with a met mark, and an
                // evaluate button bound to this member.
                resetStateViews(holder)
                holder.llNoclickarea.visibility = View.INVISIBLE
                holder.div.visibility = View.VISIBLE

                holder.llNoclickarea.visibility = View.VISIBLE
                if (member.ar_create != 0L){
                    holder.tvRecommendTime.visibility = View.VISIBLE
                    holder.tvRecommendTime.text = DateUtil.time2StringRecom(member.ar_create) + "推荐"
                } else holder.tvRecommendTime.visibility = View.GONE

                holder.layoutWaitComment.visibility = View.VISIBLE
                holder.tvCommentJudge.visibility = View.VISIBLE
                holder.meetDateTime.visibility = View.VISIBLE
                holder.meetDateTime.text = DateUtil.recommendTime2String(member.meet_time) + "  " + "已约见"
                holder.tvCommentJudge.text = "评价"
                holder.tvCommentJudge.setOnClickListener(EvaluateClickListener(this, member))
                holder.dateTime.text = DateUtil.recommendTime2String(member.meet_time)
            }
            //已评价
            6 -> {
                // State 6 shows the evaluated badge, a button bound to view this member's
                // evaluation, and two rating bars filled from the member's total levels.
                resetStateViews(holder)
                holder.llNoclickarea.visibility = View.VISIBLE
                if (member.ar_create != 0L){
                    holder.tvRecommendTime.visibility = View.VISIBLE
                    holder.tvRecommendTime.text = DateUtil.time2StringRecom(member.ar_create) + "推荐"
                } else holder.tvRecommendTime.visibility = View.GONE

                holder.div.visibility = View.VISIBLE
                holder.layoutEvaluated.visibility = View.VISIBLE
                holder.ivJudged.visibility = View.VISIBLE
                holder.ivJudged.setImageResource(R.drawable.yipingjia)
                holder.seeCommentBtn.setOnClickListener(ViewEvaluationClickListener(this, member))
                // Both bars go through setRatingBarHeight with the selected-star drawable before
                // their ratings are set.
                setRatingBarHeight(R.drawable.rating_star_selected, holder.levelDate)
                setRatingBarHeight(R.drawable.rating_star_selected, holder.levelStar)
                holder.levelDate.rating = member.rate_cjjl_total_level
                holder.levelStar.rating = member.rate_hongniang_satisfy_total_level
            }
            else -> {
                // div is not part of resetStateViews, so this branch has to hide it itself.
                resetStateViews(holder)
                holder.div.visibility = View.GONE
            }
        }
    }

    /**
     * Hides every optional state view except div, which each branch of showTabLayout sets on its
     * own. Texts, images and listeners are only hidden, not cleared.
     */
    private fun resetStateViews(holder: ViewHolder) {
        holder.tvSeen.visibility = View.GONE
        holder.tvNosee.visibility = View.GONE
        holder.ivJudged.visibility = View.GONE
        holder.layoutWaitEvaluate.visibility = View.GONE
        holder.layoutEvaluated.visibility = View.GONE
        holder.llNoclickarea.visibility = View.GONE
        holder.tvRecommendTime.visibility = View.GONE
        holder.confirmTime.visibility = View.GONE
        holder.tvJudge.visibility = View.GONE
        holder.tvDaianpai.visibility = View.GONE
        holder.layoutWaitComment.visibility = View.GONE
        holder.meetDateTime.visibility = View.GONE
        holder.tvCommentJudge.visibility = View.GONE
    }

    /**
     * Looks up each row view once at inflate time, so rebinding a recycled row needs no
     * findViewById calls. Being an inner class, it keeps a reference to the adapter.
     */
    inner class ViewHolder(convertView: View) {
        internal var icon: RoundedImageView = convertView.findViewById(R.id.iv_want_icon)
        internal var tvNumber: TextView = convertView.findViewById(R.id.tv_number)
        internal var llNoclickarea: LinearLayout = convertView.findViewById(R.id.ll_noclickarea)
        internal var tvRecommendTime: TextView = convertView.findViewById(R.id.tv_recommend_time)
        internal var tvJudge: TextView = convertView.findViewById(R.id.tv_judge)
        internal var tvSeen: TextView = convertView.findViewById(R.id.tv_seen)
        internal var tvNosee: TextView = convertView.findViewById(R.id.tv_nosee)
        internal var ivJudged: ImageView = convertView.findViewById(R.id.iv_judged)
        internal var tvDaianpai: TextView = convertView.findViewById(R.id.tv_daianpai)
        internal var layoutWaitEvaluate: LinearLayout = convertView.findViewById(R.id.layout_wait_evaluate)
        internal var dateTime: TextView = convertView.findViewById(R.id.date_time)
        internal var dateProcess: TextView = convertView.findViewById(R.id.date_process)
        internal var dateLocation: TextView = convertView.findViewById(R.id.date_location)
        internal var layoutEvaluated: RelativeLayout = convertView.findViewById(R.id.layout_evaluated)
        internal var div: View = convertView.findViewById(R.id.div)
        internal var confirmTime: TextView = convertView.findViewById(R.id.confirm_time)
        internal var levelDate: RatingBar = convertView.findViewById(R.id.level_date)
        internal var levelStar: RatingBar = convertView.findViewById(R.id.level_star)
        internal var layoutWaitComment: RelativeLayout = convertView.findViewById(R.id.layout_wait_comment)
        internal var meetDateTime: TextView = convertView.findViewById(R.id.meet_date_time)
        internal var tvCommentJudge: TextView = convertView.findViewById(R.id.tv_comment_judge)
        internal var seeCommentBtn: TextView = convertView.findViewById(R.id.see_comment_btn)
        internal var mAgeHeightEducation: TextView = convertView.findViewById(R.id.item_recommend_age_height_education)
        internal var mAreaMarriage: TextView = convertView.findViewById(R.id.item_recommend_area_marriage)
        internal var mProfession: TextView = convertView.findViewById(R.id.item_recommend_profession)
        internal var mIncomeStarZodiac: TextView = convertView.findViewById(R.id.item_recommend_income_star_zodiac)
    }
}
