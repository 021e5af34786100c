/*
 * Validates and submits the evaluation form. It takes the meeting fragment's entity as
 * activity.evaluation and copies the maker fragment's rate_hongniang fields into it. It then
 * checks the required levels in a fixed order and shows a toast for the first one still at zero. A
 * new evaluation is committed at once, while an update first shows a confirm dialog whose confirm
 * button commits through EvaluateSubmitConfirmListener.
 */
package unnamed

import android.view.View
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.recommend.EvaluateNewActivity
import com.evsanix.viponetoone.util.DialogUtil
import com.evsanix.viponetoone.util.ToastUtil

class EvaluateSubmitListener(val activity: EvaluateNewActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val meetFragment = activity.meetingFragment?.getObjEntity()
        // The evaluation object is replaced by the meeting fragment's entity; the !! throws if
        // meetingFragment or its entity is null, so both must exist before submit.
        activity.evaluation = meetFragment!!
        val maker = activity.makerFragment?.makerEntity
        activity.evaluation.rate_hongniang_note = maker?.rate_hongniang_note
        // The !! throws if maker or this field is null; the note line above tolerates a null
        // maker, but from here on maker is smart-cast to non-null.
        activity.evaluation.rate_hongniang_dressing_level = maker?.rate_hongniang_dressing_level!!
        activity.evaluation.rate_hongniang_attitude_level = maker.rate_hongniang_attitude_level
        activity.evaluation.rate_hongniang_quality_level = maker.rate_hongniang_quality_level
        activity.evaluation.rate_hongniang_satisfy_level =
            maker.rate_hongniang_satisfy_level
        activity.evaluation.rate_hongniang_satisfy_total_level =
            maker.rate_hongniang_satisfy_total_level

        // 验证必填项
        if (activity.evaluation.rate_cjjl_looks_level == 0) {
            // Zero means the level was not rated; the checks stop at the first zero, so with looks
            // rated but quality at 0 only the please_evaluate_home message shows.
            ToastUtil.showCenterToast(activity.resources.getString(R.string.please_evaluate_size))
            return
        }
        if (activity.evaluation.rate_cjjl_quality_level == 0) {
            ToastUtil.showCenterToast(activity.resources.getString(R.string.please_evaluate_home))
            return
        }
        if (activity.evaluation.rate_cjjl_temper_level == 0) {
            ToastUtil.showCenterToast(activity.resources.getString(R.string.please_evaluate_habit))
            return
        }
        if (activity.evaluation.rate_cjjl_economic_level == 0) {
            val member = activity.member
            // Sex "2" picks the hobby prompt, and any other value or a null member picks the
            // property prompt, for the same economic field.
            if ("2" == member?.sex) {
                ToastUtil.showCenterToast(activity.resources.getString(R.string.please_evaluate_hobby))
            } else {
                ToastUtil.showCenterToast(activity.resources.getString(R.string.please_evaluate_property))
            }
            return
        }
        if (activity.evaluation.rate_hongniang_dressing_level == 0) {
            ToastUtil.showCenterToast(activity.resources.getString(R.string.please_evaluate_dress))
            return
        }
        if (activity.evaluation.rate_hongniang_attitude_level == 0) {
            ToastUtil.showCenterToast(activity.resources.getString(R.string.please_evaluate_attitude))
            return
        }
        if (activity.evaluation.rate_hongniang_quality_level == 0) {
            ToastUtil.showCenterToast(activity.resources.getString(R.string.please_evaluate_quality))
            return
        }
        if (activity.evaluation.rate_hongniang_satisfy_level == 0) {
            ToastUtil.showCenterToast(activity.resources.getString(R.string.please_evaluate_satisfy))
            return
        }

        //是否是更新评价 更新 需要再次确认
        if (activity.updateEvaluation) {
            DialogUtil.showConfirmDialog(
                activity.mContext, activity.resources.getString(R.string.update_evaluation_dialog_title),
                activity.resources.getString(R.string.commit_evaluation),
                activity.resources.getString(R.string.think_again),
                EvaluateSubmitConfirmListener(this),
                null
            )
        } else {
            activity.commitEvaluation()
        }
    }
}
