/*
 * Fills a discount-service detail page from an integer "type" extra, with one entry for each
 * service. initViews first sets six locals to defaults, then overwrites them in the branch
 * matching the type. Finally it writes them into the fixed views and wires the activate button to
 * a listener that holds this activity. handleTitleViews styles the header separately.
 */
package com.evsanix.viponetoone.ui.activity.my

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import unnamed.DiscountToActivateListener

/**
 * 优惠服务详情
 */
class DiscountServiceDetailActivity : CommonTitleActivity() {
    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_discount_service_detail, null)
    }

    /**
     * Gives a black header, a white title and a white back icon, with no text on the left button.
     */
    override fun handleTitleViews() {
        titleCenter.text = getString(R.string.discount_service_detail_title)
        titleLeftButton.setVisibility(View.VISIBLE)
        titleLeftButton.setText("")
        setLeftButtonIcon(R.drawable.icon_back_white)
        setHeaderBackgroundColor(R.color.black)
        setTitleTextColor(R.color.white)
    }

    override fun initViews() {
        // These defaults remain for any type outside 0–6, so that page shows empty texts.
        var title = ""
        var content = ""
        var price = ""
        // This is the VIP icon. Type 0 keeps it, and so do unknown types, because no branch
        // reassigns it for them.
        var icon = R.drawable.membership_service_vip_icon_act
        var introduce = ""
        var explain = ""
        val bundle = intent.extras
        // A missing extras bundle or a missing key both give 0, so the page falls back to the VIP
        // service.
        val type = bundle?.getInt("type", Integer.valueOf(0)) ?: 0
        // The branches are not in numeric order. Tracing type 3: the first three tests fail, so
        // the beauty strings and beauty icon are chosen.
        if (type == 0) {
            title = getString(R.string.membership_vip_title)
            content = getString(R.string.discount_service_vip_content)
            price = getString(R.string.discount_service_price_vip)
            introduce = getString(R.string.discount_service_introduce_vip)
            explain = getString(R.string.discount_service_explain_vip)
        } else if (type == 2) {
            title = getString(R.string.membership_advisory_title)
            content = getString(R.string.discount_service_advisory_content)
            price = getString(R.string.discount_service_price_advisory)
            icon = R.drawable.membership_service_advisory_icon_act
            introduce = getString(R.string.discount_service_introduce_advisory)
            explain = getString(R.string.discount_service_explain_advisory)
        } else if (type == 4) {
            title = getString(R.string.membership_lesson_title)
            content = getString(R.string.discount_service_lesson_content)
            price = getString(R.string.discount_service_price_lesson)
            icon = R.drawable.membership_service_lesson_icon_act
            introduce = getString(R.string.discount_service_introduce_lesson)
            explain = getString(R.string.discount_service_explain_lesson)
        } else if (type == 3) {
            title = getString(R.string.membership_beauty_title)
            content = getString(R.string.discount_service_beauty_content)
            price = getString(R.string.discount_service_price_beauty)
            icon = R.drawable.membership_service_beauty_icon_act
            introduce = getString(R.string.discount_service_introduce_beauty)
            explain = getString(R.string.discount_service_explain_beauty)
        } else if (type == 1) {
            title = getString(R.string.membership_coupon_title)
            content = getString(R.string.discount_service_coupon_content)
            price = getString(R.string.discount_service_price_coupon)
            icon = R.drawable.membership_service_coupon_icon_act
            introduce = getString(R.string.discount_service_introduce_coupon)
            explain = getString(R.string.discount_service_explain_coupon)
        } else if (type == 5) {
            title = getString(R.string.membership_gift_title)
            content = getString(R.string.discount_service_gift_content)
            price = getString(R.string.discount_service_price_gift)
            icon = R.drawable.membership_service_gift_icon_act
            introduce = getString(R.string.discount_service_introduce_gift)
            explain = getString(R.string.discount_service_explain_gift)
        } else if (type == 6) {
            title = getString(R.string.membership_whoo_title)
            content = getString(R.string.discount_service_whoo_content)
            price = getString(R.string.discount_service_price_whoo)
            icon = R.drawable.membership_service_whoo_icon_act
            introduce = getString(R.string.discount_service_introduce_whoo)
            explain = getString(R.string.discount_service_explain_whoo)
        }
        // The views are filled only after a branch has run, so each one gets that branch's value
        // or the default.
        val tvContent = findViewById(R.id.tvDiscountServiceDetailContent) as TextView
        tvContent.text = content
        val tvExplain = findViewById(R.id.tvDiscountServiceDetailExplain) as TextView
        tvExplain.text = explain
        val tvIntroduce = findViewById(R.id.tvDiscountServiceDetailIntroduce) as TextView
        tvIntroduce.text = introduce
        val tvPrice = findViewById(R.id.tvDiscountServiceDetailPrice) as TextView
        tvPrice.text = price
        val tvTitle = findViewById(R.id.tvDiscountServiceDetailTitle) as TextView
        tvTitle.text = title
        val ivIcon = findViewById(R.id.ivDiscountServiceDetailIcon) as ImageView
        ivIcon.setImageResource(icon)

        //去开通
        val tvToActivate = findViewById(R.id.tvDiscountServiceDetailBtn) as TextView
        // The listener receives only the activity, not the resolved type.
        tvToActivate.setOnClickListener(DiscountToActivateListener(this))
    }
}
