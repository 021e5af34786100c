/*
 * Lets a user write an evaluation of a meeting and of its matchmaker, either as a new evaluation
 * or as an edit of an existing one. initViews reads the member and an optional existing
 * EvaluateEntity from the intent. It then puts the meeting fragment and the matchmaker fragment
 * into the layout and hands the commit button to EvaluateSubmitListener. commitEvaluation turns
 * the shared `evaluation` entity into string fields and sends them with CommentRequest.
 * handleCommitResult either returns the edited entity to the caller or posts events for a new
 * evaluation, and then closes the screen.
 */
package com.evsanix.viponetoone.ui.activity.recommend

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.log.J_Log
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.EvaluateEntity
import com.evsanix.viponetoone.bean.Member
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.CommentRequest
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.ui.fragment.evaluate.EvaluateMakerFragment
import com.evsanix.viponetoone.ui.fragment.evaluate.EvaluateMeetingFragment
import com.evsanix.viponetoone.util.DialogUtil
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util
import java.io.Serializable
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_evaluate_new.*
import unnamed.EvaluateSubmitListener

class EvaluateNewActivity : CommonTitleActivity() {

    var meetingFragment: EvaluateMeetingFragment? = null
    var makerFragment: EvaluateMakerFragment? = null
    var updateEvaluation = false //是否是修改请求
    /**
     * Starts as an empty Member and is replaced by the "member" extra when that extra exists,
     * which can leave it null.
     */
    var member: Member? = Member()
    var evaluation = EvaluateEntity() //保存评价相关的所有数据


    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_evaluate_new, null)
    }

    override fun handleTitleViews() {
        titleCenter.setText(R.string.evaluate_meeting)
        titleLeftImgButton.visibility = View.VISIBLE
        titleLeftImgButton.setOnClickListener { onBackPressed() }
    }

    override fun initViews() {
        updateEvaluation = false
        if (intent.hasExtra("member")) {
            member = intent.getParcelableExtra("member")
        }
        // If the member is missing or its cus_usid is blank, a dialog is shown whose callback
        // finishes the activity. The early return means no fragment is added and the commit button
        // gets no listener.
        if (member == null || Util.isBlankString(member?.cus_usid)) {
            CustomDialog(mActivity as Activity, getString(R.string.evaluate_new_no_user_tips)
            ) { finish() }
            return
        }
        // Edit mode: the serialized EvaluateEntity under "EvaluationDetail" is given to both
        // fragments. Setting updateEvaluation changes both the fields that get submitted and how
        // the result is handled.
        if (intent.hasExtra("EvaluationDetail")) {
            updateEvaluation = true
            val bean = intent.getSerializableExtra("EvaluationDetail") as EvaluateEntity

            meetingFragment = EvaluateMeetingFragment.newInstance(member!!,bean)
            makerFragment = EvaluateMakerFragment.newInstance(bean)
        } else {
            meetingFragment = EvaluateMeetingFragment.newInstance(member!!)
            makerFragment = EvaluateMakerFragment()
        }
        // Both replace operations are committed in one transaction, so the two containers are
        // filled together.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_new_evaluation_date, meetingFragment as Fragment)
        transaction.replace(R.id.fl_new_evaluation_matchmaker, makerFragment as Fragment)
        transaction.commit()

        tvEvaluateNewCommit?.setOnClickListener(EvaluateSubmitListener(this))
    }

    /**
     * 发布评价
     */
    fun commitEvaluation() {
        // Every value is sent as a string. Numeric levels are converted by concatenating them onto
        // "", so a level of 4 becomes "4".
        val hashMap = HashMap<String, String>()
        // rate_cjjl_wish is sent only for a new evaluation and never when an existing one is
        // edited.
        if (!updateEvaluation) {
            hashMap.put("rate_cjjl_wish", "" + evaluation!!.rate_cjjl_wish)
        }
        hashMap.put("rvr_id", evaluation!!.rvr_id)
        hashMap.put("rate_cjjl_note", evaluation!!.rate_cjjl_note)
        hashMap.put("rate_cjjl_looks_level", "" + evaluation!!.rate_cjjl_looks_level)
        hashMap.put("rate_cjjl_temper_level", "" + evaluation!!.rate_cjjl_temper_level)
        hashMap.put("rate_cjjl_quality_level", "" + evaluation!!.rate_cjjl_quality_level)
        hashMap.put("rate_cjjl_economic_level", "" + evaluation!!.rate_cjjl_economic_level)
        hashMap.put("rate_cjjl_total_level", "" + evaluation!!.rate_cjjl_total_level)
        // The matchmaker id comes from the cached agent, not from `evaluation`.
        hashMap.put("rate_hongniang_id", VipCache.getAgent().matchmaker.emp_id)
        hashMap.put("rate_hongniang_note", evaluation!!.rate_hongniang_note)
        hashMap.put("rate_hongniang_dressing_level", "" + evaluation!!.rate_hongniang_dressing_level)
        hashMap.put("rate_hongniang_attitude_level", "" + evaluation!!.rate_hongniang_attitude_level)
        hashMap.put("rate_hongniang_quality_level", "" + evaluation!!.rate_hongniang_quality_level)
        hashMap.put("rate_hongniang_satisfy_level", "" + evaluation!!.rate_hongniang_satisfy_level)
        hashMap.put("rate_hongniang_satisfy_total_level", "" + evaluation!!.rate_hongniang_satisfy_total_level)

        // The response goes to handleCommitResult. updateEvaluation is also passed to the request
        // together with the field map.
        CommentRequest(object : BaseVipRequest.BaseDataBack<Any>() {
            override fun onResponse(entity: BaseEntity<Any>?) {
                handleCommitResult(entity)
            }
        }, true, EvaluateNewActivity::class.java.simpleName, updateEvaluation).execute(hashMap)
    }

    /**
     * 处理发布评价的结果
     */
    private fun handleCommitResult(entity: BaseEntity<*>?) {
        try {
            // Only a non-null entity whose code is 1 counts as success. A null entity or any other
            // code shows the generic error toast.
            if (entity == null || entity.code != 1) {
                ToastUtil.showToast(getString(R.string.generic_error))
            } else {
                ToastUtil.showToast(getString(R.string.evaluate_success))
                // After a successful edit, the updated `evaluation` is sent back under
                // "EvaluationDetail" with RESULT_OK, so the calling screen can read it.
                if (updateEvaluation) {
                    val intent = Intent()
                    intent.putExtra("EvaluationDetail", evaluation as Serializable)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    // After a successful new evaluation, three events are posted in order. Only
                    // the first carries data, which is the member's rvr_id.
                    var entity = EventBusEntity(R.id.eventbus_list_del_weit_comment_item, member?.rvr_id)
                    VipEventManager.getInstance().postEvent(entity)

                    entity = EventBusEntity(R.id.eventbus_mainbox_vp_change_comment);
                    VipEventManager.getInstance().postEvent(entity);

                    entity = EventBusEntity(R.id.eventbus_mainbox_refresh_comment_num)
                    VipEventManager.getInstance().postEvent(entity);
                }
            }
            // The screen is closed after both failure and success.
            finish()
        } catch (e: Exception) {
            // Any exception thrown while handling the result is only logged, and the screen stays
            // open if the exception happens before finish.
            J_Log.e(e)
        }
    }

    /**
     * 是修改评价时显示提示dialog
     */
    override fun onBackPressed() {
        // When editing, leaving the screen needs confirmation in a dialog, and the activity
        // finishes only from the confirm callback. A new evaluation closes at once without a
        // prompt.
        if (updateEvaluation) {
            DialogUtil.showConfirmDialog(mContext, getString(R.string.cancel_update_evaluation_dialog_title),
                    getString(R.string.continue_evaluate), getString(R.string.cancel_evaluate), null) { finish() }
        } else {
            finish()
        }
    }
}
