/*
 * Shows one membership service's detail from a serialized MemberShipEntity passed as the "item"
 * extra. It sets the logo, name, info and intro from the entity. Silver cards get extra styling,
 * and the apply button is either hidden or labelled and wired to a listener that holds this
 * activity and the entity.
 */
package com.evsanix.viponetoone.ui.activity.my

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.MemberShipEntity
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.util.LinkifySpannableUtils
import unnamed.MembershipServiceLinkListener

/**
 * 会员服务详情
 */
class MembershipServiceDetailActivity : CommonTitleActivity() {
    override fun setContentView(): View {
        return View.inflate(this, R.layout.activity_membership_service_detail_layout, null)
    }

    /**
     * Unlike its sibling screens, this looks up the title views by id, and only the left image
     * button is shown.
     */
    override fun handleTitleViews() {
        val leftImgBtn = findViewById(R.id.titleLeftImgButton) as ImageView
        leftImgBtn.visibility = View.VISIBLE
        val textView = findViewById(R.id.titleCenter) as TextView
        textView.text = "优惠服务详情"
    }

    override fun initViews() {
        // The cast is to a non-null type, so a missing "item" extra throws here before any view is
        // filled.
        val item = intent.getSerializableExtra("item") as MemberShipEntity
        //设置logo
        val logoView = findViewById(R.id.membershipDetailLogo) as ImageView
        logoView.setImageResource(item.detailResId)
        val serviceName = findViewById(R.id.membershipDetailName) as TextView
        serviceName.text = item.title
        val serviceDetailInfo = findViewById(R.id.membershipDetailInfo) as TextView
        serviceDetailInfo.text = item.detailServiceInfo
        val serviceIntro = findViewById(R.id.membershipDetailIntro) as TextView
        serviceIntro.text = item.detailServiceIntro
        // This runs after the intro text is assigned, so the span helper works on that text.
        LinkifySpannableUtils.getInstance().setSpan(mContext, findViewById(R.id.membershipDetailIntro) as TextView)

        // vipFlag holds the card's card_level, where "2" is the silver card.
        if (item.vipFlag == "2") {
            // The same logo resource is set again in this branch. The silver-specific changes are
            // the title's side decorations and the button's background and white text.
            val membershipDetailLogo = findViewById(R.id.membershipDetailLogo) as ImageView
            membershipDetailLogo.setImageResource(item.detailResId)
            val membershipDetailTitle = findViewById(R.id.membershipDetailTitle) as TextView
            membershipDetailTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.decorate_title_silver_left, 0, R.drawable.decorate_title_silver_right, 0)
            val membershipDetailBtn = findViewById(R.id.membershipDetailBtn) as Button
            membershipDetailBtn.setBackgroundResource(R.drawable.membership_to_be_activated_silver_btn_bg)
            membershipDetailBtn.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
        // When the button is hidden, no label or listener is set. The silver styling above still
        // applies to the hidden button.
        if(!item.isShowClickBtn){//不能有申请按钮
            val membershipDetailBtn = findViewById(R.id.membershipDetailBtn) as Button
            membershipDetailBtn.visibility = View.GONE
        }else{
            val membershipDetailBtn = findViewById(R.id.membershipDetailBtn) as Button
            // The label comes from the entity, and the click listener receives the same entity the
            // page was built from.
            membershipDetailBtn.text = item.btnShowName
            membershipDetailBtn.setOnClickListener(MembershipServiceLinkListener(this,item))
        }
    }
}
