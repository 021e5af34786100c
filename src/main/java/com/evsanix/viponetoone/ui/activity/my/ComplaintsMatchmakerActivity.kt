/*
 * Lets the user file a complaint about their assigned matchmaker. Four reason checkboxes, a
 * description field and a phone field each update one flag when they change. updateSubmitState
 * then enables the submit button only when all three flags are true. okSubmit checks the optional
 * email and sends a ComplainUserRequest with the matchmaker id and form values. A successful
 * response shows a toast and closes the screen.
 */
package com.evsanix.viponetoone.ui.activity.my

import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.ComplainUserRequest
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.ui.base.BaseTextWatcher
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.util.StringUtil
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLog.OperationLog

class ComplaintsMatchmakerActivity : CommonTitleActivity() {
    override fun handleTitleViews() {
        titleLeftImgButton.visibility = View.VISIBLE
        titleCenter.text = "投诉红娘"
    }

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_complaint, null)
    }

    override fun initViews() {
        // Uses a non-null assertion, so the layout must contain check4 or this line throws.
        StringUtil.replaceTa2(findViewById<CheckBox>(R.id.check4)!!)
        findViewById<CheckBox>(R.id.check1)?.setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.check2)?.setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.check3)?.setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.check4)?.setOnCheckedChangeListener(listener)
        // Joins the matchmaker's real name, a space, the work-number label and the employee id.
        // There is no space between the label and the id.
        var matchName = VipCache.getAgent().matchmaker.emp_rname + " " + StringUtil.getRes(R.string.MorePager_worknum) + VipCache.getAgent().matchmaker.emp_id
        findViewById<TextView>(R.id.tvName)?.setText(matchName)

        findViewById<EditText>(R.id.etMakerMiaoshu)?.addTextChangedListener(object : BaseTextWatcher(){
            override fun afterTextChanged(s: Editable) {
                // Text that is blank or only whitespace counts as no description.
                describeOk = !Util.isBlankString(s.toString())
                updateSubmitState()
            }
        })
        findViewById<EditText>(R.id.etMakerPhone)?.addTextChangedListener(object : BaseTextWatcher(){
            override fun afterTextChanged(s: Editable) {
                // The phone flag follows Util.isPhoneNumber on the whole field after each edit.
                phoneOk = Util.isPhoneNumber(s.toString())
                updateSubmitState()
            }
        })
    }

    /**
     * All three flags start false. They change only through the listeners set up in initViews.
     */
    private var reasonOk: Boolean = false
    private var describeOk: Boolean = false
    private var phoneOk: Boolean = false
    private var optionStr: String = ""

    /**
     * This is set at construction, so it exists before initViews attaches it. reasonOk is true
     * while any reason is checked. optionStr keeps the last checked reason and is cleared when
     * no reason is checked.
     */
    var listener: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Only a box becoming checked writes optionStr. Unchecking a box falls through to the
            // check below.
            when (buttonView.id) {
                R.id.check1 -> if (isChecked) optionStr = StringUtil.getRes(R.string.on_boring_toomatch)
                R.id.check2 -> if (isChecked) optionStr = StringUtil.getRes(R.string.intent_free)
                R.id.check3 -> if (isChecked) optionStr = StringUtil.getRes(R.string.name_number_age)
                R.id.check4 -> if (isChecked) optionStr = StringUtil.getRes(R.string.attitude_bad_for)
            }
            // When a box is unchecked, all four boxes are scanned. For example, unchecking the
            // only checked box finds none, so reasonOk becomes false and optionStr is cleared on
            // the next line.
            reasonOk = isChecked || listOf(R.id.check1, R.id.check2, R.id.check3, R.id.check4)
                    .any { findViewById<CheckBox>(it)?.isChecked == true }
            if (!reasonOk) optionStr = ""
            updateSubmitState()
        }
    }

    /**
     * A blank email is allowed. A non-blank one must pass Util.isEmail, or the user gets a toast
     * and nothing is sent.
     */
    fun okSubmit(v: View) {
        OperationLog.onClick("提交投诉按钮")
        if (!Util.isBlankString(findViewById<EditText>(R.id.etMakerMailbox)?.text.toString())
                && !Util.isEmail(findViewById<EditText>(R.id.etMakerMailbox)?.text.toString())) {
            ToastUtil.showToast("请输入正确邮箱")
            return
        }
        var map = HashMap<String, String>()
        map.put("emp_id", VipCache.getAgent().matchmaker.emp_id)
        map.put("reason", optionStr)//投诉原因
        // Only the three free-text values go through Util.urlCode. The emp_id and the reason
        // string are sent as they are.
        map.put("content", Util.urlCode(findViewById<EditText>(R.id.etMakerMiaoshu)?.text.toString()))//描述
        map.put("contact", Util.urlCode(findViewById<EditText>(R.id.etMakerPhone)?.text.toString()))//联系方式
        map.put("email", Util.urlCode(findViewById<EditText>(R.id.etMakerMailbox)?.text.toString()))//邮箱地址
        // Only onResponse is overridden. The screen closes only when that callback runs.
        ComplainUserRequest(object : BaseVipRequest.BaseDataBack<List<*>>() {
            public override fun onResponse(entity: BaseEntity<List<*>>) {
                ToastUtil.showToast(R.string.complain_suc)
                finish()
            }
        }, true, ComplaintsMatchmakerActivity::class.java.simpleName).execute(map)
    }

    fun updateSubmitState() {
        // Called after every flag change, so the button tracks the current form state.
        findViewById<Button>(R.id.btnMakerOk)?.setEnabled(reasonOk && describeOk && phoneOk)
    }

    /**
     * Returns the same text that handleTitleViews sets as the title.
     */
    override fun pageName(): String {
        return "投诉红娘"
    }
}
