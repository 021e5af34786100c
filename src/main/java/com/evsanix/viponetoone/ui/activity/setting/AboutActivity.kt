/*
 * Shows the about screen with the app version and three rows. Each row opens
 * AboutEnterpriseActivity with a "jumps" extra of 1, 2 or 3, which picks the section that screen
 * loads. The base title activity drives setup through handleTitleViews, setContentView and
 * initViews. This class fills those hooks and acts as its own click listener.
 */
package com.evsanix.viponetoone.ui.activity.setting

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.util.Util

class AboutActivity : CommonTitleActivity(), View.OnClickListener {

    override fun handleTitleViews() {
        (findViewById<View>(R.id.titleLeftImgButton) as ImageView?)?.visibility = View.VISIBLE
        (findViewById<View>(R.id.titleCenter) as TextView?)?.setText(R.string.about_us)

    }

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.layout_about, null)
    }

    override fun initViews() {
        (findViewById<View>(R.id.editId) as TextView?)?.text = this@AboutActivity.getString(R.string.about_version, Util.getVersionName(this))

        (findViewById<View>(R.id.rlBrief) as TextView?)?.setOnClickListener(this)
        (findViewById<View>(R.id.rlHonor) as TextView?)?.setOnClickListener(this)
        (findViewById<View>(R.id.rlCity) as TextView?)?.setOnClickListener(this)
    }

    override fun pageName(): String {
        return "关于我们"
    }

    override fun onClick(v: View) {
        // The jumps values must match the cases in AboutEnterpriseActivity.getServiceData: 1
        // intro, 2 honour, 3 service city.
        when (v.id) {
        //企业简介
            R.id.rlBrief -> {
                val intent = Intent(mContext, AboutEnterpriseActivity::class.java)
                intent.putExtra("jumps", 1)
                startActivity(intent)
            }
        //服务城市
            R.id.rlCity -> {
                val intent = Intent(mContext, AboutEnterpriseActivity::class.java)
                intent.putExtra("jumps", 3)
                startActivity(intent)
            }
        //企业荣誉
            R.id.rlHonor -> {
                val intent = Intent(mContext, AboutEnterpriseActivity::class.java)
                intent.putExtra("jumps", 2)
                startActivity(intent)
            }
        }
    }
}
