/*
 * Drives the service-application form. The user enters a real name, a phone number and a
 * five-character security code, then picks a salary and an asset band from one bottom wheel popup
 * that both rows share. Text watchers and the two picker clicks set five flags, and
 * updateSubmitButton enables the submit button only while all five are true. A code reply from
 * AppServiceCodeResponse sets time and posts to mHandler, whose once-a-second ticks run
 * handleCountdown on the get-code button. commitApply turns the picked texts back into numeric
 * codes, encodes or encrypts the inputs and sends them in one request; on success it returns to
 * MainActivity.
 */
package com.evsanix.viponetoone.ui.activity.serviceintro

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.ApplyServiceApplyRequest
import com.evsanix.viponetoone.ui.activity.MainActivity
import com.evsanix.viponetoone.ui.adpater.DataAdapter
import com.evsanix.viponetoone.ui.base.BaseTextWatcher
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.ui.view.PickerPopWindow
import com.evsanix.viponetoone.ui.view.wheel.OnWheelScrollListener
import com.evsanix.viponetoone.ui.view.wheel.WheelView
import com.evsanix.viponetoone.ui.view.wheel.adpater.AbstractWheelTextAdapter
import com.evsanix.viponetoone.util.PhoneUtil
import com.evsanix.viponetoone.util.StringUtil
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLog.OperationLog
import com.evsanix.viponetoone.util.encryption.AES

import kotlinx.android.synthetic.main.activity_service.*

import unnamed.AppServiceAssetClickListener
import unnamed.AppServiceBackClickListener
import unnamed.AppServiceCommitClickListener
import unnamed.AppServicePhoneClickListener
import unnamed.AppServiceRealNameButtonListener
import unnamed.AppServiceRealNameClickListener
import unnamed.AppServiceSalaryClickListener
import unnamed.AppServicePhoneFocusListener
import unnamed.AppServicePhoneFocusAltListener
import unnamed.PhoneFocusListener
import unnamed.PickerButtonListener
import unnamed.MessageHandlerCallback
import unnamed.WheelChangeListener

class AppServiceActivity : CommonTitleActivity() {
    /**
     * One popup serves both the salary and the asset rows, and showWheelPicker swaps its adapter
     * each time; onDestroy dismisses it and clears the reference.
     */
    var pickerPopWindow: PickerPopWindow? = null
    var salaryAdapter: DataAdapter? = null
    /**
     * Within this class, the text watchers set the name, phone and code flags, and clickSalary and
     * clickAssets set the salary and asset flags; updateSubmitButton reads all five together.
     */
    private var realNameFlag = false
    private var phoneFlag = false
    var salaryFlag = false
    var assetsFlag = false
    var salaryValues: Array<String>? = null
    var assetValues: Array<String>? = null
    var assetAdapter: DataAdapter? = null
    private var codeFlag = false
    /**
     * Set to 0 when the salary picker opens and to 1 when the asset picker opens.
     */
    var current = 0
    /**
     * Countdown seconds: AppServiceCodeResponse sets it to 60, and each handleCountdown tick
     * lowers it by one.
     */
    var time = 0
    /**
     * usid and tokens stay empty unless the cached agent's uid parses to a positive number in
     * initViews.
     */
    var usid = ""
    var tokens = ""
    private var fromSource = ""

    /**
     * Modes for showPickerMode; its third mode, the province and city wheels, is matched by the
     * bare literal 3.
     */
    companion object {
        private const val MODE_NORMAL = 1
        private const val MODE_DATE = 2
    }

    /**
     * Each message carries the remaining seconds in what, and each tick re-posts to this same
     * handler, so the countdown runs as a chain of delayed messages.
     */
    internal var mHandler = Handler(MessageHandlerCallback(this))
    private val wheelChangeListener = WheelChangeListener(this)
    private val pickerClickListener = PickerButtonListener(this)

    override fun handleTitleViews() {
        // Remembers the caller; exitPage reopens MainActivity only when this value is "unlogin".
        if (intent.hasExtra("from")) {
            fromSource = intent.getStringExtra("from")
        }
        titleCenter.text = "申请服务"
        titleLeftImgButton.visibility = View.VISIBLE
        titleLeftImgButton.setOnClickListener(AppServiceBackClickListener(this))
    }

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_service, null)
    }

    override fun initViews() {
        tvAppServiceSubmit.setOnClickListener(AppServiceCommitClickListener(this))
        rlAppServiceName.setOnClickListener(AppServiceRealNameClickListener(this))
        rlAppServicePhone.setOnClickListener(AppServiceRealNameButtonListener(this))
        rlAppServiceSalary.setOnClickListener(AppServiceSalaryClickListener(this))
        rlAppServiceAssets.setOnClickListener(AppServiceAssetClickListener(this))
        etAppServiceName.onFocusChangeListener = AppServicePhoneFocusListener(this)
        etAppServicePhone.onFocusChangeListener = AppServicePhoneFocusAltListener(this)
        etAppServiceSecurityCode.onFocusChangeListener = PhoneFocusListener(this)
        // Util.getLong decides whether a logged-in agent exists, and only then are the uid and
        // token copied.
        val uid = VipCache.getAgent().uid
        if (Util.getLong(uid) > 0) {
            usid = VipCache.getAgent().uid
            tokens = VipCache.getAgent().token
        }
        addEditTextChanger() //输入change的监听
        // The string arrays must load before the adapters are built from them; commitApply and
        // selectWheelItem also use them as lookup tables.
        salaryValues = resources.getStringArray(R.array.salary)
        assetValues = resources.getStringArray(R.array.assets)
        salaryAdapter = DataAdapter(mContext, salaryValues)
        assetAdapter = DataAdapter(mContext, assetValues)
        // The popup is built once per activity with the shared picker-button and wheel-change
        // listeners, and its scroll callbacks do nothing.
        pickerPopWindow = PickerPopWindow(this, pickerClickListener, wheelChangeListener, object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {

            }

            override fun onScrollingFinished(wheel: WheelView) {

            }
        })
        pickerPopWindow?.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.white))
        tvAppServiceGetCode?.setOnClickListener(AppServicePhoneClickListener(this))
    }

    //handler的callback消息 在MessageHandlerCallback
    fun handleCountdown(msg: Message) {
        when {
            // A what of 0 restores the button, enabling it only if the phone field currently holds
            // a valid mobile number.
            msg.what == 0 -> { //倒计时结束
                val phone = etAppServicePhone?.text.toString().trim { it <= ' ' }
                tvAppServiceGetCode?.isEnabled = PhoneUtil.isMobileNumber(phone)
                tvAppServiceGetCode?.text = "获取验证码"
            }
            else -> {   //倒计时读秒
                // time runs one behind what: from time 60 and what 60, the first tick leaves time
                // at 59 and shows 60, so the tick with what 1 drops time to 0, stops re-posting
                // and shows "重新发送".
                time --
                if (time > 0) {
                    tvAppServiceGetCode?.isEnabled = false
                    tvAppServiceGetCode?.text = getString(R.string.register_resend_x_s, msg.what)
                    tvAppServiceGetCode?.setTextColor(ContextCompat.getColor(mContext, R.color.register_data))
                    mHandler.sendEmptyMessageDelayed((msg.what) - 1, 1000)
                } else {
                    tvAppServiceGetCode?.isEnabled = true
                    tvAppServiceGetCode?.setTextColor(ContextCompat.getColor(mContext, R.color.register_login))
                    tvAppServiceGetCode?.text = "重新发送"
                }
            }
        }
    }

    fun exitPage() {
        Util.hideSoftInput(titleLeftImgButton)
        // Only a from extra equal to "unlogin" starts MainActivity before this page finishes; any
        // other value, or no extra, just finishes.
        if (!Util.isBlankString(fromSource)) {
            if ("unlogin" == fromSource) {
                startActivity(Intent(mContext, MainActivity::class.java))
            }
        }
        finish()
    }

    override fun onBackPressed() {
        OperationLog.onClick("返回按钮")
        exitPage()
    }

    fun commitApply() {
        OperationLog.onClick("申请服务")
        val code = etAppServiceSecurityCode?.text.toString()
        // The same five-character rule that gates the submit button is checked again here; a
        // failure shows a dialog and sends nothing.
        if (!isSecurityCodeValid(code)) {
            CustomDialog(mActivity,
                StringUtil.getRes(R.string.ForgetPwdActivity2_notcode), null)
            return
        }
        val params = HashMap<String, String?>()
        // realname is URL-encoded and phone is AES-encrypted before sending, while code goes as
        // typed.
        params["realname"] = Util.urlCode(etAppServiceName?.text.toString())
        params["phone"] = AES.encrypt(etAppServicePhone?.text.toString())
        // The salary code is (index + 1) * 10, so the third option (index 2) sends "30"; text not
        // found in the array gives index -1 and sends "0".
        params["salary"] = (((salaryValues!!.toList().indexOf(tvAppServiceSalary?.text.toString()) + 1) * 10).toString() + "")
        val assetIndex = assetValues!!.toList().indexOf(tvAppServiceAssets?.text.toString())
        // The asset code skips 2: index 0 sends "1", index 1 sends "3" and index 2 sends "4";
        // unmatched text (index -1) also sends "1".
        params["asset"] = (if (assetIndex == 0) 1 else assetIndex + 1 + 1).toString() + ""
        params["code"] =  etAppServiceSecurityCode?.text.toString()
        // Only the success callback is overridden: it shows a toast, opens MainActivity and
        // finishes this page.
        val request = ApplyServiceApplyRequest(object : BaseVipRequest.BaseDataBack<List<String>>() {
            override fun onResponse(responseData: BaseEntity<List<String>>) {
                ToastUtil.showToast(R.string.service_suc)
                startActivity(Intent(mContext, MainActivity::class.java))
                finish()
            }
        }, true, AppServiceActivity::class.java.simpleName)
        request.execute(params)
    }
    private fun isSecurityCodeValid(value: String?): Boolean {
        // A null or empty value fails; otherwise the length must be exactly 5, the same rule the
        // code watcher uses.
        return !TextUtils.isEmpty(value) && value?.length == 5
    }

    fun onRealName() {
        resetPicker()
    }

    /**
     * 显示选择器
     *
     * @param adapter 适配器
     * @param text    文本
     */
    fun showWheelPicker(adapter: AbstractWheelTextAdapter?, text: View, array: Array<String>) {
        // The popup is anchored at the bottom center of the view with id parent.
        pickerPopWindow?.showAtLocation(findViewById<View>(R.id.parent), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        val length = array.size
        if (pickerPopWindow != null) {
            pickerPopWindow?.nomarl?.setViewAdapter(adapter)
            // Shows at most three rows, so an array of 5 shows 3 and an array of 2 shows 2.
            pickerPopWindow?.nomarl?.setVisibleItems(if (length > 3) 3 else length)
        }
        selectWheelItem(text, array)
    }

    /**
     * 设置选择器模式
     *
     * @param mode 三种模式
     */
    fun showPickerMode(mode: Int) {
        // Mode 1 shows only the single nomarl wheel, mode 2 the year, month and day wheels, and
        // mode 3 the province and city wheels; any other value leaves visibility unchanged.
        when(mode){
            MODE_NORMAL -> {
                pickerPopWindow?.nomarl?.visibility = View.VISIBLE
                pickerPopWindow?.year?.visibility = View.GONE
                pickerPopWindow?.month?.visibility = View.GONE
                pickerPopWindow?.day?.visibility = View.GONE
                pickerPopWindow?.province?.visibility = View.GONE
                pickerPopWindow?.subCity?.visibility = View.GONE
            }
            MODE_DATE -> {
                pickerPopWindow?.nomarl?.visibility = View.GONE
                pickerPopWindow?.year?.visibility = View.VISIBLE
                pickerPopWindow?.month?.visibility = View.VISIBLE
                pickerPopWindow?.day?.visibility = View.VISIBLE
                pickerPopWindow?.province?.visibility = View.GONE
                pickerPopWindow?.subCity?.visibility = View.GONE
            }
            3 -> {
                pickerPopWindow?.nomarl?.visibility = View.GONE
                pickerPopWindow?.year?.visibility = View.GONE
                pickerPopWindow?.month?.visibility = View.GONE
                pickerPopWindow?.day?.visibility = View.GONE
                pickerPopWindow?.province?.visibility = View.VISIBLE
                pickerPopWindow?.subCity?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 高亮选中栏
     */
    fun highlightSelectedRow(view : View?) {
        // Both rows are reset first so that at most one of them stays highlighted.
        rlAppServiceSalary?.setBackgroundResource(R.drawable.bottom_border_line)
        rlAppServiceAssets?.setBackgroundResource(R.drawable.bottom_border_line)
        view?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.info_dark_gray))
    }

    /**
     * 点击薪酬的处理逻辑
     */
    fun clickSalary() {
        // The salary picker is step 1, so updateNavButtons(1) enables next and disables back.
        current = 0
        Util.hideSoftInput(tvAppServiceSalary!!)
        highlightSelectedRow(rlAppServiceSalary)
        this.showPickerMode(MODE_NORMAL)
        this.showWheelPicker(salaryAdapter, tvAppServiceSalary, salaryValues!!)
        this.updateNavButtons(1)
        // salaryFlag turns true as soon as the picker opens, because selectWheelItem has already
        // filled the row with an entry from the array.
        this.salaryFlag = true
        // Clearing focus ends typing in the code field, and leaving it focusable lets the user tap
        // into it again.
        etAppServiceSecurityCode?.clearFocus()
        etAppServiceSecurityCode?.isFocusable = true
        updateSubmitButton()
    }
    /**
     * 点击资产的处理逻辑
     */
    fun clickAssets() {
        current = 1
        Util.hideSoftInput(tvAppServiceAssets!!)
        highlightSelectedRow(rlAppServiceAssets)
        this.showPickerMode(MODE_NORMAL)
        this.showWheelPicker(assetAdapter, tvAppServiceAssets, assetValues!!)
        // The asset picker is step 2, so back is enabled and next disabled; assetsFlag follows the
        // same rule as salaryFlag.
        this.updateNavButtons(2)
        assetsFlag = true
        etAppServiceSecurityCode?.clearFocus()
        etAppServiceSecurityCode?.isFocusable = true
        updateSubmitButton()
    }

    /**
     * 更新上一步、下一步按钮状态
     */
    fun updateNavButtons(current: Int) {
        // The parameter shadows the current field. Only 1 and 2 change the buttons, and a disabled
        // button gets the fram_gray color.
        when(current) {
            1 -> {
                pickerPopWindow?.btnNext?.isClickable = true
                pickerPopWindow?.btnNext?.setTextColor(ContextCompat.getColor(mContext, R.color.red_white_info_btn_color))
                pickerPopWindow?.btnBack?.isClickable = false
                pickerPopWindow?.btnBack?.setTextColor(ContextCompat.getColor(mContext, R.color.fram_gray))
            }
            2 -> {
                pickerPopWindow?.btnBack?.isClickable = true
                pickerPopWindow?.btnNext?.isClickable = false
                pickerPopWindow?.btnBack?.setTextColor(ContextCompat.getColor(mContext, R.color.red_white_info_btn_color))
                pickerPopWindow?.btnNext?.setTextColor(ContextCompat.getColor(mContext, R.color.fram_gray))
            }
        }
    }
    /**
     * 滚轮滚动到真实的位置
     *
     * @param view     界面返回值
     * @param strArray 数据数组
     */
    private fun selectWheelItem(view: View?, strArray: Array<String>) {
        // The view must be a TextView, or the cast throws.
        val textView = view as TextView
        val text = textView.text.toString()
        val index = strArray.indexOf(text)
        // Unknown text, such as a row not yet picked, is replaced with the second entry and the
        // wheel moves to index 1, so the array needs at least two items.
        if (index < 0) {
            textView.text = strArray[1]
            pickerPopWindow?.nomarl?.currentItem = 1
        } else
            pickerPopWindow?.nomarl?.currentItem = index
    }

    /**
     * 刷新提交按钮状态
     */
    fun updateSubmitButton() {
        // A single false flag disables and greys the button, while all five true enable it in red.
        if (this.realNameFlag && this.phoneFlag && this.codeFlag && this.salaryFlag && this.assetsFlag) {
            tvAppServiceSubmit?.isEnabled = true
            tvAppServiceSubmit?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red))
            tvAppServiceSubmit?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        } else {
            tvAppServiceSubmit?.isEnabled = false
            tvAppServiceSubmit?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.btn_unable_gray))
            tvAppServiceSubmit?.setTextColor(ContextCompat.getColor(mContext, R.color.register_text1))
        }
    }


    private fun addEditTextChanger() {
        etAppServiceName?.addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                // Any non-empty text counts, including text made only of spaces.
                realNameFlag = !TextUtils.isEmpty(editable.toString())
                updateSubmitButton()
            }
        })
        etAppServicePhone?.addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                // Leading and trailing characters up to the space code are trimmed before the
                // check; a valid number both sets phoneFlag and enables the get-code button.
                val phone = editable.toString().trim { it <= ' ' }
                if (PhoneUtil.isMobileNumber(phone)) {
                    phoneFlag = true
                    tvAppServiceGetCode?.isEnabled = true
                    tvAppServiceGetCode?.setTextColor(ContextCompat.getColor(mContext, R.color.register_login))
                } else {
                    phoneFlag = false
                    tvAppServiceGetCode?.isEnabled = false
                    tvAppServiceGetCode?.setTextColor(ContextCompat.getColor(mContext, R.color.register_data))
                }
                updateSubmitButton()
            }
        })
        etAppServiceSecurityCode?.addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                // Exactly five characters are needed, so four or six leave codeFlag false.
                codeFlag = !TextUtils.isEmpty(editable.toString()) && editable.toString().length == 5
                updateSubmitButton()
            }
        })
    }

    /**
     * hasFocus is ignored, so both gaining and losing focus close the picker.
     */
    fun onPhoneFocusChange(hasFocus: Boolean) {
        resetPicker()
    }

    fun resetPicker() {
        // Dismisses the popup only if it is showing, then clears both row highlights; onRealName
        // and onPhoneFocusChange both call this.
        if (pickerPopWindow?.isShowing()!!) {
            pickerPopWindow?.dismiss()
        }
        rlAppServiceSalary?.setBackgroundResource(R.drawable.bottom_border_line)
        rlAppServiceAssets?.setBackgroundResource(R.drawable.bottom_border_line)
    }

    override fun onDestroy() {
        // The popup is dismissed and its reference cleared before the superclass teardown runs.
        if (pickerPopWindow != null) {
            pickerPopWindow?.dismiss()
            pickerPopWindow = null
        }
        super.onDestroy()
    }

    override fun pageName(): String {
        return "申请服务"
    }
}
