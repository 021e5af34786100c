/*
 * Loads one text section of company information, chosen by the "jumps" extra, and shows it in a
 * single text view. initViews reads the extra and calls getServiceData. getServiceData sets the
 * title, maps the number to a request type string and runs AboutUsRequest. The request's callback
 * writes the returned content into tvQiye.
 */
package com.evsanix.viponetoone.ui.activity.setting

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.AboutUsEntity
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.AboutUsRequest
import com.evsanix.viponetoone.ui.base.CommonTitleActivity

class AboutEnterpriseActivity : CommonTitleActivity() {
    /**
     * Holds 0 until initViews reads the extra, and 0 is also the default when the extra is absent.
     */
    private var jumpType = 0

    override fun handleTitleViews() {
        (findViewById<View>(R.id.titleLeftImgButton) as ImageView?)?.visibility = View.VISIBLE
    }

    override fun setContentView(): View {
       return View.inflate(mContext, R.layout.about_item, null)
    }

    override fun initViews() {
        jumpType = intent.getIntExtra("jumps", 0)
        getServiceData()
    }

    override fun pageName(): String {
        return "企业介绍"
    }

    private fun getServiceData() {
        // For a jumpType other than 1, 2 or 3, type stays empty and the title is left unchanged,
        // but the request is still executed with that string.
        var type = ""
        when (jumpType) {
            1 -> {
                (findViewById<View>(R.id.titleCenter) as TextView?)?.setText(R.string.company_profile)
                type = "intro"
            }
            2 -> {
                (findViewById<View>(R.id.titleCenter) as TextView?)?.setText(R.string.enterprise_honour)
                type = "honour"
            }
            3 -> {
                (findViewById<View>(R.id.titleCenter) as TextView?)?.setText(R.string.service_city)
                type = "sercity"
            }
        }

        val aboutUsRequest = AboutUsRequest(object : BaseVipRequest.BaseDataBack<AboutUsEntity>() {
            override fun onResponse(responseData: BaseEntity<AboutUsEntity>?) {
                // A null response leaves the text view unchanged, while a response whose data is
                // null sets the text to null.
                if (responseData != null) {
                    (findViewById<View>(R.id.tvQiye) as TextView?)?.text =  responseData.data?.content
                }
            }

        }, false, AboutEnterpriseActivity::class.java.simpleName)
        aboutUsRequest.execute(type)
    }
}
