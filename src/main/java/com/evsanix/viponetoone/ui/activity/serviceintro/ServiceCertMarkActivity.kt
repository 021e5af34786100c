/*
 * Shows the static certification-mark page under the shared title bar, titled 鹊桥提醒, with a visible
 * back button that has no text.
 */
package com.evsanix.viponetoone.ui.activity.serviceintro

import android.view.View

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.base.CommonTitleActivity

class ServiceCertMarkActivity: CommonTitleActivity() {

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_service_certmark, null)
    }

    override fun handleTitleViews() {
        titleCenter.setText("鹊桥提醒")
        titleLeftButton.text = ""
        titleLeftButton.visibility = View.VISIBLE
    }

    override fun initViews() {}
}
