/*
 * Shows a member's evaluation in two fragments and opens an editor for it. initViews checks the
 * member passed in the intent, loads the evaluation in the background and installs the fragments,
 * which get the data through the eventbus_evaluate_data event. update() opens EvaluateNewActivity,
 * but first loads the evaluation if it is not yet held. The editor's result replaces the stored
 * evaluation and is posted again. Two of its rating levels are also copied into the member for
 * list screens.
 */
package com.evsanix.viponetoone.ui.activity.recommend

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.EvaluateEntity
import com.evsanix.viponetoone.bean.Member
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.ViewEvalutionRequest
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.ui.fragment.evaluate.ViewMakerFragment
import com.evsanix.viponetoone.ui.fragment.evaluate.ViewObjFragment
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util

class ViewEvaluationActivity : CommonTitleActivity() {
    /**
     * Replaced by the intent's "member" extra when one is given. A null member, or one without
     * cus_usid, stops setup in initViews.
     */
    private var member: Member? = Member()
    /**
     * The latest evaluation, from the server or the editor. It stays null until a load succeeds,
     * and update() uses that to decide whether to load first.
     */
    private var mEvaluateEntity: EvaluateEntity? = null
    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_view_evaluation, null)
    }

    override fun handleTitleViews() {
        titleCenter.setText(R.string.show_evaluation)
        titleLeftImgButton.setVisibility(View.VISIBLE)
    }

    override fun initViews() {

        findViewById<TextView>(R.id.tvEvaluationUpdateEvaluation).setOnClickListener(View.OnClickListener { update() })

        if (intent.hasExtra("member")) {
            member = intent.getParcelableExtra("member")
        }
        // The dialog's button closes the screen. The loading and fragment setup below do not run
        // while it is shown.
        if (member == null || Util.isBlankString(member?.cus_usid)) {
            CustomDialog(mActivity, getString(R.string.view_obj_no_user_tip), View.OnClickListener { finish() })
            return
        }
        // Loads without opening the editor. The fragments installed below are filled when the data
        // event arrives.
        getDataInfo(false)
        val mEvaluateViewObjFragment = ViewObjFragment.newInstance(member!!)
        val mViewMakerFragment = ViewMakerFragment()
        val trans = supportFragmentManager.beginTransaction()
        trans.replace(R.id.flEvaluationDate, mEvaluateViewObjFragment)
        trans.replace(R.id.flEvaluationMatchmaker, mViewMakerFragment)
        trans.commit()
    }


    /****************************网络操作*******************************/
    private fun getDataInfo(isDialog: Boolean) {
        val evalution = ViewEvalutionRequest(object : BaseVipRequest.BaseDataBack<EvaluateEntity>() {
            override fun onResponse(baseEntity: BaseEntity<EvaluateEntity>?) {
                if (baseEntity != null && baseEntity.code == 1) {
                    mEvaluateEntity = baseEntity.data
                    VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_evaluate_data, baseEntity.data))
                } else {
                    // A failed load leaves mEvaluateEntity null, so the editor is not opened and
                    // tapping update again retries the load.
                    ToastUtil.showShortToast(getString(R.string.generic_error))
                }
                // Only loads started from update() go on to open the editor, once an evaluation is loaded.
                if (isDialog && mEvaluateEntity != null) {
                    update()
                }
            }

        }, true, ViewEvaluationActivity::class.java.simpleName)
        // The request is keyed by the member's rvr_id and cust_id.
        evalution.execute(member?.rvr_id, member?.cust_id)
    }

    /****************************网络操作*******************************/


    internal fun update() {
        // With no evaluation held, this loads with isDialog set so the response calls back into
        // update(). A failed load stops there instead of looping.
        if (mEvaluateEntity == null) {
            getDataInfo(true)
            return
        }
        val intent: Intent = Intent(mContext, EvaluateNewActivity::class.java)
        intent.putExtra("member", member)
        intent.putExtra("EvaluationDetail", mEvaluateEntity)
        // Request code 1 is the one matched in onActivityResult.
        startActivityForResult(intent, 1)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or one without data, keeps the current evaluation.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            mEvaluateEntity = data.getSerializableExtra("EvaluationDetail") as EvaluateEntity
            VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_evaluate_data, mEvaluateEntity))
            // Copies the two total levels from the edited evaluation into the member, then posts
            // the member so list screens can show the new ratings.
            member?.rate_cjjl_total_level = mEvaluateEntity?.rate_cjjl_total_level
            member?.rate_hongniang_satisfy_total_level = mEvaluateEntity?.rate_hongniang_satisfy_total_level
            VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_update_list_evaluation_level, member))
        }
    }
}
