/*
 * Shows the cached matchmaker's profile and lets the user rate them on four items and write a
 * note, storing every change in makerEntity. An EvaluateEntity passed through newInstance is read
 * back from the arguments in onCreate and, when present, pre-fills the ratings and note. initViews
 * calls setupViews before initListeners, so the pre-filled values are set before any change
 * listener is attached and do not fire them. Each rating listener stores a rounded whole star
 * count, and once all four are nonzero updateOverallRating writes their average to both the
 * overall bar and the entity. Taps on the avatar, info card, clear icon and overall row all go
 * through onViewClicked.
 */
package com.evsanix.viponetoone.ui.fragment.evaluate

import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.EvaluateEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.ui.activity.recommend.BigPhotoActivity
import com.evsanix.viponetoone.ui.activity.recommend.MakerDetailActivity
import com.evsanix.viponetoone.ui.base.BaseFragment
import com.evsanix.viponetoone.ui.base.BaseTextWatcher
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util

/**
 * 评价红娘fragment
 */
class EvaluateMakerFragment : BaseFragment(){

    companion object {
        /**
         * Stores the entity under the "EvaluationDetail" key, which onCreate reads back, so the
         * two keys must match.
         */
        fun newInstance(evaluateEntity: EvaluateEntity): EvaluateMakerFragment{
            val bundle = Bundle()
            bundle.putSerializable("EvaluationDetail",evaluateEntity)
            val evaluateMakerFragment = EvaluateMakerFragment()
            evaluateMakerFragment.arguments = bundle
            return evaluateMakerFragment
        }
    }

    /**
     * The entity that ratings and the note are written into; it stays a fresh EvaluateEntity
     * unless the arguments carry one.
     */
    var makerEntity: EvaluateEntity = EvaluateEntity()
    /**
     * True only when the arguments held an entity; setupViews uses it to decide whether to
     * pre-fill the ratings and note.
     */
    private var hasDetail: Boolean = false

    /**
     * Holds the note text, updated only by the text watcher in initListeners.
     */
    internal var makerEt = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasDetail = false
        if (arguments != null){
            val bundle = arguments
            // Cast to a nullable type, so a missing key gives null and hasDetail stays false.
            val evaluateEntity = bundle!!.getSerializable("EvaluationDetail") as EvaluateEntity?
            if (evaluateEntity != null){
                hasDetail = true
                makerEntity = evaluateEntity
            }
        }
    }

    override fun createView(): View {
        // Inflated without a parent; the !! throws if mInflater is null.
        return mInflater?.inflate(R.layout.fragment_evaluate_maker, null)!!
    }

    override fun initViews() {
        setupViews()
        initListeners()
    }

    /**
     * 初始化UI
     */
    private fun setupViews(){
        // The !! throws if the fragment has no view when this runs.
        val view = getView()!!

        // 红娘详情
        view.findViewById<RoundedImageView>(R.id.ivEvaluateMakerAvatar).setOnClickListener {
            // Every click listener in this method hands the view to onViewClicked, which
            // dispatches on its id.
            onViewClicked(it)
        }
        view.findViewById<ConstraintLayout>(R.id.clEvaluateMakerInfo).setOnClickListener {
            onViewClicked(it)
        }
        // 清空
        view.findViewById<ImageView>(R.id.ivEvaluateMakerClean).setOnClickListener {
            onViewClicked(it)
        }
        // 评分
        view.findViewById<LinearLayout>(R.id.llEvaluateMakerPersonOverallRating).setOnClickListener {
            onViewClicked(it)
        }

        // 综合评分
        Util.setRatingBarHeight(R.drawable.star_yellow_sel, view.findViewById(R.id.ratingBarEvaluateMakerOverallRating))
        // 着装形象评分
        Util.setRatingBarHeight(R.drawable.rating_comment_start_select, view.findViewById(R.id.ratingBarEvaluateMakerClothes))
        // 服务态度评分
        Util.setRatingBarHeight(R.drawable.rating_comment_start_select, view.findViewById(R.id.ratingBarEvaluateMakerAttitude))
        // 服务品质评分
        Util.setRatingBarHeight(R.drawable.rating_comment_start_select, view.findViewById(R.id.ratingBarEvaluateMakerQuality))
        // 整体满意度评分
        Util.setRatingBarHeight(R.drawable.rating_comment_start_select, view.findViewById(R.id.ratingBarEvaluateMakerSatisfaction))
        // 个人综合评分
        Util.setRatingBarHeight(R.drawable.star_yellow_sel, view.findViewById(R.id.ratingBarEvaluateMakerPersonOverallRating))

        // 加载红娘头像
        VipNetManager.getInstance().loadIMG(mContext, VipCache.getAgent().matchmaker.tpic_url, view.findViewById(R.id.ivEvaluateMakerAvatar), R.drawable.default_loading, R.drawable.default_loading)
        // 加载红娘姓名
        view.findViewById<TextView>(R.id.tvEvaluateMakerName).text = VipCache.getAgent().matchmaker.emp_rname
        // 加载红娘等级
        when(VipCache.getAgent().matchmaker.metal){
            // The metal value picks the level text and badge; level 0 hides the badge, and any
            // value outside 0 to 3 leaves the layout's defaults.
            0 -> {
                view.findViewById<TextView>(R.id.tvEvaluateMakerLevel).setText(R.string.maker_level_normal)
                view.findViewById<ImageView>(R.id.ivEvaluateMakerLevel).visibility = View.GONE
            }
            1 -> {
                view.findViewById<TextView>(R.id.tvEvaluateMakerLevel).setText(R.string.maker_level_gold)
                view.findViewById<ImageView>(R.id.ivEvaluateMakerLevel).setImageDrawable(
                        resources.getDrawable(R.drawable.icon_huangjin))
            }
            2 -> {
                view.findViewById<TextView>(R.id.tvEvaluateMakerLevel).setText(R.string.maker_level_platinum)
                view.findViewById<ImageView>(R.id.ivEvaluateMakerLevel).setImageDrawable(
                        resources.getDrawable(R.drawable.icon_baijin))
            }
            3 -> {
                view.findViewById<TextView>(R.id.tvEvaluateMakerLevel).setText(R.string.maker_level_diamond)
                view.findViewById<ImageView>(R.id.ivEvaluateMakerLevel).setImageDrawable(
                        resources.getDrawable(R.drawable.icon_zuanshi))
            }
        }
        // 加载红娘所在门店
        view.findViewById<TextView>(R.id.tvEvaluateMakerShop).text = VipCache.getAgent().matchmaker.shop_name
        // 加载红娘服务综合评分
        view.findViewById<RatingBar>(R.id.ratingBarEvaluateMakerOverallRating).rating = VipCache.getAgent().matchmaker.satisfy_total_level

        // Pre-fills from the passed entity and shows the overall row, since a saved evaluation
        // already has a total.
        if(hasDetail){
            view.findViewById<LinearLayout>(R.id.llEvaluateMakerPersonOverallRating).visibility = View.VISIBLE
            view.findViewById<RatingBar>(R.id.ratingBarEvaluateMakerClothes).rating = makerEntity.rate_hongniang_dressing_level.toFloat()
            view.findViewById<RatingBar>(R.id.ratingBarEvaluateMakerAttitude).rating = makerEntity.rate_hongniang_attitude_level.toFloat()
            view.findViewById<RatingBar>(R.id.ratingBarEvaluateMakerQuality).rating = makerEntity.rate_hongniang_quality_level.toFloat()
            view.findViewById<RatingBar>(R.id.ratingBarEvaluateMakerSatisfaction).rating = makerEntity.rate_hongniang_satisfy_level.toFloat()
            view.findViewById<RatingBar>(R.id.ratingBarEvaluateMakerPersonOverallRating).rating = makerEntity.rate_hongniang_satisfy_total_level
            // The text watcher is not attached yet, so this does not update makerEt; it stays
            // empty until the user edits the note.
            view.findViewById<EditText>(R.id.etEvaluateMakerEvaluation).setText(makerEntity.rate_hongniang_note)
            // Here any non-empty note shows the clear icon, while the text watcher later uses
            // Util.isBlankString instead.
            if (makerEntity.rate_hongniang_note.isNotEmpty()){
                view.findViewById<ImageView>(R.id.ivEvaluateMakerClean).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 初始化事件监听
     */
    private fun initListeners(){
        val view = getView()!!
        // 着装形象
        view.findViewById<RatingBar>(R.id.ratingBarEvaluateMakerClothes).setOnRatingBarChangeListener { ratingBar, rating, _ ->
            run {
                // The bar's float value is rounded to a whole count before being stored, so 3.5
                // stars is saved as 4.
                makerEntity.rate_hongniang_dressing_level = Math.round(ratingBar.rating)
                // The average is only recomputed once all four items are nonzero; if one bar drops
                // back to 0, the previous total stays on screen and in the entity.
                if (areAllRatingsSet()){
                    updateOverallRating()
                }
            }
        }
        // 服务态度
        view.findViewById<RatingBar>(R.id.ratingBarEvaluateMakerAttitude).setOnRatingBarChangeListener { ratingBar, rating, _ ->
            run {
                makerEntity.rate_hongniang_attitude_level = Math.round(ratingBar.rating)
                if (areAllRatingsSet()){
                    updateOverallRating()
                }
            }
        }
        // 服务品质
        view.findViewById<RatingBar>(R.id.ratingBarEvaluateMakerQuality).setOnRatingBarChangeListener { ratingBar, rating, _ ->
            run {
                makerEntity.rate_hongniang_quality_level = Math.round(ratingBar.rating)
                if (areAllRatingsSet()){
                    updateOverallRating()
                }
            }
        }
        // 满意度
        view.findViewById<RatingBar>(R.id.ratingBarEvaluateMakerSatisfaction).setOnRatingBarChangeListener { ratingBar, rating, _ ->
            run {
                makerEntity.rate_hongniang_satisfy_level = Math.round(ratingBar.rating)
                if (areAllRatingsSet()){
                    updateOverallRating()
                }
            }
        }
        // 评价
        view.findViewById<EditText>(R.id.etEvaluateMakerEvaluation).addTextChangedListener(object : BaseTextWatcher(){
            override fun afterTextChanged(s: Editable) {
                // The note is kept in both makerEt and the entity on every edit, including the
                // clear done by onViewClicked.
                makerEt = s.toString()
                makerEntity.rate_hongniang_note = s.toString()
                // The clear icon is shown only while the text is not blank as judged by
                // Util.isBlankString.
                if (!Util.isBlankString(s.toString())){
                    view.findViewById<ImageView>(R.id.ivEvaluateMakerClean).visibility = View.VISIBLE
                } else {
                    view.findViewById<ImageView>(R.id.ivEvaluateMakerClean).visibility = View.GONE
                }
            }
        })
    }

    /**
     * 检测四项评分是否都已设置
     */
    fun areAllRatingsSet(): Boolean{
        // A value of 0 counts as unset, so a bar moved to zero stars blocks the overall update.
        return makerEntity.rate_hongniang_dressing_level!=0 &&
                makerEntity.rate_hongniang_attitude_level != 0 &&
                makerEntity.rate_hongniang_quality_level != 0 &&
                makerEntity.rate_hongniang_satisfy_level != 0
    }

    /**
     * 更新综合评分
     */
    fun updateOverallRating(){
        val view = getView()!!
        view.findViewById<LinearLayout>(R.id.llEvaluateMakerPersonOverallRating).visibility = View.VISIBLE
        // Plain float mean of the four scores, for example 5, 4, 3 and 3 give 15 / 4 = 3.75.
        val totalAvg = ((makerEntity.rate_hongniang_dressing_level.toFloat()+makerEntity.rate_hongniang_attitude_level.toFloat()+
                makerEntity.rate_hongniang_quality_level.toFloat()+makerEntity.rate_hongniang_satisfy_level.toFloat())/4)
        // The bar gets the unrounded average; how it is drawn depends on the bar's step size.
        view.findViewById<RatingBar>(R.id.ratingBarEvaluateMakerPersonOverallRating).rating = totalAvg
        // Stored unrounded, unlike the four item scores, which are whole numbers.
        makerEntity.rate_hongniang_satisfy_total_level = totalAvg
    }

    /**
     * 点击事件
     */
    fun onViewClicked(view: View){
        // Dispatches on the clicked view's id; ids not listed are ignored.
        when(view.id){
            R.id.ivEvaluateMakerAvatar -> {
                // Opens the large photo view with the matchmaker's avatar URL under the
                // "photo_addr" extra.
                var bigPhotoIntent = Intent(activity, BigPhotoActivity::class.java)
                bigPhotoIntent.putExtra("photo_addr", VipCache.getAgent().matchmaker.tpic_url)
                startActivity(bigPhotoIntent)
            }
            R.id.clEvaluateMakerInfo -> {
                startActivity(Intent(activity, MakerDetailActivity::class.java))
            }
            R.id.ivEvaluateMakerClean -> {
                // Setting empty text fires afterTextChanged, which clears makerEt and the entity's
                // note and hides the clear icon.
                this.view!!.findViewById<EditText>(R.id.etEvaluateMakerEvaluation).setText("")
            }
            R.id.llEvaluateMakerPersonOverallRating -> {
                // The overall row is not editable; tapping it only shows a toast explaining that
                // the score is computed from the four ratings above.
                ToastUtil.showCenterToast("综合评分根据上述4项评分自动计算得出")
            }
        }
    }

    /**
     * Only calls super; no extra cleanup is done here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
