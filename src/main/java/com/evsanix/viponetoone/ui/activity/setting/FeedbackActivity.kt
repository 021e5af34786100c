/*
 * Collects feedback text and contact details and sends them with FeedBackRequest, closing the
 * screen once the response callback runs. Each submit click is logged. Empty content is rejected
 * with a toast, while the contact field may be left empty.
 */
package com.evsanix.viponetoone.ui.activity.setting

import android.text.TextUtils
import android.view.View

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.FeedBackRequest
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLog.OperationLog

import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : CommonTitleActivity() {
    override fun handleTitleViews() {
        titleCenter.setText(R.string.FeedbackActivityTitle)
        titleLeftImgButton.visibility = View.VISIBLE
    }

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_feedback, null)
    }


    override fun initViews() {

    }

    /**
     * 反馈提交
     */

    fun okSubmit(v: View) {
        OperationLog.onClick("确定按钮")
        // Only the content is required. An empty contact still goes through to the request.
        if (TextUtils.isEmpty(etFeedbackContent.text.toString())) {
            ToastUtil.showToast(R.string.FeedbackActivity_nocontent)
            return
        }
        val request = FeedBackRequest(object : BaseVipRequest.BaseDataBack<List<*>>() {

            override fun onResponse(entity: BaseEntity<List<*>>) {
                ToastUtil.showToast(R.string.feedback_suc)
                this@FeedbackActivity.finish()
            }
        }, true, FeedbackActivity::class.java.simpleName)
        // Both values pass through Util.urlCode before execute, content first and contact second.
        request.execute(Util.urlCode(etFeedbackContent.text.toString()),
                Util.urlCode(etFeedbackContact.text.toString()))
    }

    override fun pageName(): String {
        return "用户反馈"
    }
}
