/*
 * Shows the detail screen for one profile handed in through the intent, then fetches the fuller
 * member record and fills the views from both objects. onCreate reads the serialized entity and,
 * if it is non-null, starts the request and wires the back and expand clicks. The response
 * callback stores memberData, fills the text fields, and picks which sections and contact rows are
 * visible from the cached agent's isVip value. updateDescriptionView runs after the response and
 * again whenever the window gains focus, so the description check repeats across focus changes.
 */
package com.evsanix.viponetoone.ui.activity.serviceintro

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.LadyAnGentlemanEntity
import com.evsanix.viponetoone.bean.Member
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.GetCjjlInfoRequest
import com.evsanix.viponetoone.ui.base.BaseActivity
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.util.Util

import kotlinx.android.synthetic.main.activity_lady_and_gentleman_detail.*

import unnamed.ApplyClickListener
import unnamed.CallClickListener
import unnamed.DescriptionLayoutListener
import unnamed.DetailCallback
import unnamed.LadyDetailBackListener
import unnamed.LadyDetailCloseListener
import unnamed.ExpandToggleListener
import unnamed.WeChatQrClickListener

class LadyAndGentlemanDetailActivity : BaseActivity() {

    /**
     * Guards updateDescriptionView from posting the layout listener. This class only reads it; it
     * is internal, so the listener classes that receive this activity can reach it.
     */
    internal var descriptionShown = false
    /**
     * Starts as a fresh entity and is replaced only when the "cjjldata" extra is present, so
     * without the extra the default instance's cust_id is still sent by requestUserDetail.
     */
    internal var ladyData: LadyAnGentlemanEntity? = LadyAnGentlemanEntity()
    /**
     * Replaced by entity.data when a response arrives; updateDescriptionView reads it to decide
     * whether a description exists.
     */
    internal var memberData: Member? = Member()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lady_and_gentleman_detail)


        if (intent.hasExtra("cjjldata"))
            ladyData = intent.getSerializableExtra("cjjldata") as LadyAnGentlemanEntity

        // A null entity shows a dialog instead, so neither the request nor the click listeners are
        // set up in that case.
        if (ladyData == null) {
            CustomDialog(mActivity as Activity, "用户不存在", LadyDetailBackListener(this))
        } else {
            requestUserDetail()
            /**
             * 初始化点击事件
             */
            initClickListeners()
        }
    }


    private fun initClickListeners() {
        // 关闭界面
        ivLadyAndGentlemanDetailBack.setOnClickListener(LadyDetailCloseListener(this))

        //描述展开
        tvLadyAndGentlemanDetailExpend.setOnClickListener(ExpandToggleListener(this))
    }

    /**
     * Focus can arrive before or after the response, so the check runs here too; until memberData
     * holds a non-blank other text it does nothing.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) updateDescriptionView()
    }

    internal fun updateDescriptionView() {
        val member = memberData
        // Both conditions are needed: once descriptionShown is true, later focus changes no longer
        // post the listener.
        if (!descriptionShown && member != null) {
            if (!Util.isBlankString(member.other)) {
                // post queues the listener on the view's message queue rather than running it now.
                // A whitespace-only other passes TextUtils.isEmpty below, so it shows the expand
                // toggle, but it fails isBlankString here, so nothing is posted.
                tvLadyAndGentlemanDetailDescription.post(DescriptionLayoutListener(this))
            }
        }
    }


    private fun requestUserDetail() {
        // The object both extends BaseDataBack<Member> and implements DetailCallback; the click
        // listeners created inside receive this callback object, not the activity, and reach the
        // activity through the activity property.
        val request = GetCjjlInfoRequest(object : BaseVipRequest.BaseDataBack<Member>(), DetailCallback {
            override val activity get() = this@LadyAndGentlemanDetailActivity

            override fun onResponse(entity: BaseEntity<Member>?) {
                // A null response leaves every field as laid out, including the header texts.
                if (entity == null) {
                    return
                }
                memberData = entity.data
                // Header age, height and weight come from ladyData, not the fetched member,
                // through format string resources; the same values fill the base section further
                // down.
                tvLadyAndGentlemanDetailAge.text = getString(R.string.x_years, ladyData!!.age)
                tvLadyAndGentlemanDetailName.text = ladyData!!.nickname
                tvLadyAndGentlemanDetailHeight.text = getString(R.string.x_cm, ladyData!!.height)
                tvLadyAndGentlemanDetailWeight.text = getString(R.string.x_kg, ladyData!!.weight)
                VipNetManager.getInstance().loadIMG(mContext, ladyData!!.photo_addr, ivLadyAndGentlemanDetailAvatar, R.drawable.default_loading, R.drawable.default_loading)
                // member is used for the description, leisure, visibility-gated fields and sex
                // wording below.
                val member = memberData!!
                if (!TextUtils.isEmpty(member.other)) {
                    tvLadyAndGentlemanDetailDescription.text = member.other
                    tvLadyAndGentlemanDetailExpend.visibility = View.VISIBLE
                    updateDescriptionView()
                } else {
                    tvLadyAndGentlemanDetailDescription.setText(R.string.RecommendItemDetailActivity_nodescribe)
                    tvLadyAndGentlemanDetailDescription.setTextColor(ContextCompat.getColor(mContext, R.color.boy_girl))
                    tvLadyAndGentlemanDetailExpend.visibility = View.GONE
                }
                tvLadyAndGentlemanDetailBaseAge.text = getString(R.string.x_years, ladyData!!.age)
                tvLadyAndGentlemanDetailBaseHeight.text = getString(R.string.x_cm, ladyData!!.height)
                tvLadyAndGentlemanDetailBaseWeight.text = getString(R.string.x_kg, ladyData!!.weight)
                tvLadyAndGentlemanDetailBaseChineseZodiac.text = ladyData!!.animal_name

                // 业余生活
                if ("" == member.leisure) {
                    // Only an exact empty string hides the leisure block; a null leisure is not
                    // equal to "" and takes the else branch, showing the section with null text.
                    tvLadyAndGentlemanDetailAmateurLifeTitle.visibility = View.GONE
                    llLadyAndGentlemanDetailAmateurLife.visibility = View.GONE
                } else {
                    tvLadyAndGentlemanDetailAmateurLifeTitle.visibility = View.VISIBLE
                    llLadyAndGentlemanDetailAmateurLife.visibility = View.VISIBLE
                    tvLadyAndGentlemanDetailAmateurLife.text = member.leisure
                }
                // Only isVip 1 reveals zodiac, locations, education and marriage; every other
                // value, including 2 and 3, gets the placeholder text in the else branch.
                if (1 == VipCache.getAgent().isVip) {
                    tvLadyAndGentlemanDetailSign.text = member.zodiac// 星座
                    tvLadyAndGentlemanDetailPlace.text = "${member.work_location} ${member.work_sublocation}"// 工作地点
                    tvLadyAndGentlemanDetailAccount.text = "${member.home_location} ${member.home_sublocation}"// 户口地点
                    tvLadyAndGentlemanDetailBaseEducation.text = member.education// 学历
                    // A non-blank education_new picks the authenticated icon as the end drawable;
                    // blank or null picks the other one.
                    if (!Util.isBlankString(member.education_new)) {// 学历是否认证
                        tvLadyAndGentlemanDetailBaseEducation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_edu_auth, 0)
                    } else {
                        tvLadyAndGentlemanDetailBaseEducation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_edu_unauth, 0)
                    }
                    tvLadyAndGentlemanDetailBaseMarriage.text = member.marriage// 婚姻
                } else {
                    tvLadyAndGentlemanDetailSign.text = "一对一客户可见"
                    tvLadyAndGentlemanDetailPlace.text = "一对一客户可见"
                    tvLadyAndGentlemanDetailAccount.text = "一对一客户可见"
                    tvLadyAndGentlemanDetailBaseEducation.text = "一对一客户可见"// 学历
                    tvLadyAndGentlemanDetailBaseMarriage.text = "一对一客户可见"//婚姻
                }

                // Values 1, 2 and 3 show the phone row and hide the meet row; 0 does the reverse
                // and also hides WeChat. Any other value changes no row visibility. For example
                // isVip 2 shows placeholder details yet keeps the phone row visible.
                if (1 == VipCache.getAgent().isVip || 2 == VipCache.getAgent().isVip || 3 == VipCache.getAgent().isVip) { // VIP会员
                    // 如果红娘二维码不为空则展示
                    if (!Util.isBlankString(VipCache.getAgent().matchmaker.emp_qrcode)) {
                        llLadyAndGentlemanDetailWeChat.visibility = View.VISIBLE
                    } else {
                        llLadyAndGentlemanDetailWeChat.visibility = View.GONE
                    }
                    llLadyAndGentlemanDetailPhone.visibility = View.VISIBLE
                    llLadyAndGentlemanDetailWantMeet.visibility = View.GONE

                    // Only sex "1" picks the first wording; any other value, null included, picks
                    // the second.
                    if ("1" == member.sex) {
                        tvLadyAndGentlemanDetailPhone.text = "电话联系他"
                        tvLadyAndGentlemanDetailWeChat.text = "微信联系他"
                    } else {
                        tvLadyAndGentlemanDetailPhone.text = "电话联系她"
                        tvLadyAndGentlemanDetailWeChat.text = "微信联系她"
                    }
                } else if (0 == VipCache.getAgent().isVip) { // 非会员
                    llLadyAndGentlemanDetailWeChat.visibility = View.GONE
                    llLadyAndGentlemanDetailPhone.visibility = View.GONE
                    llLadyAndGentlemanDetailWantMeet.visibility = View.VISIBLE

                    if ("1" == member.sex) {
                        tvLadyAndGentlemanDetailWantMeet.text = "我想认识他"
                    } else {
                        tvLadyAndGentlemanDetailWantMeet.text = "我想认识她"
                    }
                }

                // 点击微信联系人
                llLadyAndGentlemanDetailWeChat.setOnClickListener(WeChatQrClickListener(this))

                // 点击电话联系人
                llLadyAndGentlemanDetailPhone.setOnClickListener(CallClickListener(this))

                // 点击我想认识他（她）
                llLadyAndGentlemanDetailWantMeet.setOnClickListener(ApplyClickListener(this))
            }
        }, true, LadyAndGentlemanDetailActivity::class.java.simpleName)
        // ladyData is non-null here because onCreate only calls this method from its non-null
        // branch.
        request.execute(ladyData!!.cust_id)
    }


    override fun pageName(): String {
        return "才俊佳丽详情"
    }


}
