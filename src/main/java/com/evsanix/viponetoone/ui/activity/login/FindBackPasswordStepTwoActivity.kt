/*
 * Runs the second step of password recovery, using the account handed over from step one. On start
 * it reads that account, starts the resend countdown, binds the resend and submit buttons, and
 * shows a masked account hint. Submitting checks the network and input, then sends the
 * AES-encrypted account and new password with the verification code. On success it stores the
 * account and encrypted password and returns to LoginActivity. Resending a code sends different
 * requests for phone numbers and email addresses.
 */
package com.evsanix.viponetoone.ui.activity.login

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.evsanix.agent.j_libs.utils.SharedPreUtil
import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.ForgetPasswordChangePasswordRequest
import com.evsanix.viponetoone.network.request.ForgetPasswordSendRequest
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.view.ClearEditText
import com.evsanix.viponetoone.util.PhoneUtil
import com.evsanix.viponetoone.util.StringUtil
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.encryption.AES

import unnamed.FindBackPasswordStepTwoNextClickListener
import unnamed.ResendCountdownRunnable
import unnamed.SendEmailCodeClickListener

class FindBackPasswordStepTwoActivity : CommonTitleActivity() {
    /**
     * Filled from the step-one intent in initViews, and used for submitting, masking the hint and
     * nothing else here.
     */
    var accountNumber: String = ""
    /**
     * Seconds left before a resend is allowed, starting at 60; startResendCountdown keeps the
     * resend button disabled while this is above zero.
     */
    var resendCountdown: Int = 60

    override fun pageName(): String {
        return AppController.getInstance().getString(R.string.ForgetPwdActivityTitle)
    }

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_find_back_password_step_two, null)
    }

    override fun handleTitleViews() {
        titleCenter.text = AppController.getInstance().getString(R.string.ForgetPwdActivityTitle)
        titleLeftImgButton.visibility = View.VISIBLE
    }

    override fun initViews() {
        // Read under the ACCOUNT key set by FindBackPasswordStepOneActivity, so it must come
        // before the hint and countdown use it.
        accountNumber = intent.getStringExtra(FindBackPasswordStepOneActivity.ACCOUNT)
        startResendCountdown()
        bindClickListeners()
        showAccountHint()
    }

    /**
     * 绑定所有点击事件
     */
    private fun bindClickListeners() {
        findViewById<TextView>(R.id.findBackPasswordStepTwoResendTv).setOnClickListener(SendEmailCodeClickListener(this))
        findViewById<TextView>(R.id.findBackPasswordStepTwoCommitTv)
                .setOnClickListener(FindBackPasswordStepTwoNextClickListener(this))
    }

    /**
     * 确定按钮
     */
    fun submitNewPassword() {
        // Offline here only shows a toast and keeps the page open, unlike sendVerificationCode,
        // which closes it.
        if (!PhoneUtil.isNetworkConnected()) {
            ToastUtil.showToast(getString(R.string.check_network))
            return
        }
        // 新密码
        val password = findViewById<ClearEditText>(R.id.findBackPasswordStepTwoPasswordEt).text.toString()
        // 验证码
        val verificationCode = findViewById<EditText>(R.id.findBackPasswordStepTwoAccountEt).text.toString()
        if (Util.isBlankString(password) || Util.isBlankString(verificationCode))
        // 密码，验证码不能为空
        {
            ToastUtil.showToast(getString(R.string.please_check_pwd_and_code))
        } else if (Regex("[0-9a-zA-Z]{6,20}").matches(password)) {
            commitPassword(accountNumber, password, verificationCode)
        } else {
            // 密码格式应为6-20个字符,可由字母和数字组成
            ToastUtil.showToast(getString(R.string.find_back_password_step_two_password_verify_tips))
        }
    }

    /**
     * 修改密码
     */
    private fun commitPassword(accountName: String, password: String, verificationCode: String) {
        val request = ForgetPasswordChangePasswordRequest(object : BaseVipRequest.BaseDataBack<List<*>>() {
            override fun onResponse(entity: BaseEntity<List<*>>) {
                // Both values are saved only after the server accepts the change, under "userName"
                // and "pwd", with the password AES-encrypted.
                SharedPreUtil.save(
                        "userName",
                        accountName)
                SharedPreUtil.save("pwd",
                        AES.encrypt(password))
                val intent = Intent()
                intent.setClass(mContext, LoginActivity::class.java)
                // With CLEAR_TOP, an existing LoginActivity in the back stack is brought forward
                // and the activities above it are removed, and finish() closes this page too.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                finish()
                ToastUtil.showToast(R.string.ForgetPwdActivity2_changpwdsuc)

            }

        }, true, FindBackPasswordStepTwoActivity::class.java.simpleName)
        // The same encrypted password fills both password arguments, and the verification code is
        // sent without encryption.
        request.execute(AES.encrypt(accountName), AES.encrypt(password), AES.encrypt(password), verificationCode)
    }

    /**
     * 显示账号提示语
     */
    internal fun showAccountHint() {
        if (PhoneUtil.isMobileNumber(accountNumber)) {
            // Takes the five characters at indexes 3 to 7, and replace masks every occurrence of
            // them: "13812345678" gives "12345", shown as "138*****678".
            val account = accountNumber.substring(3, 8)
            var describeText = getString(R.string.find_back_password_step_two_send_code_to_phone,
                    accountNumber.replace(account, "*****"))
            var findBackPasswordStepTwoDescribeTv = findViewById<TextView>(R.id.findBackPasswordStepTwoDescribeTv)
            findBackPasswordStepTwoDescribeTv.text = describeText

            val accountHint = getString(R.string.find_back_password_step_two_phone_code_hint)
            findViewById<EditText>(R.id.findBackPasswordStepTwoAccountEt).hint = accountHint
        } else if (StringUtil.isEmail(accountNumber)) {
            val account = accountNumber.substring(3, 8)
            val describeText = getString(R.string.find_back_password_step_two_send_code_to_email,
                    accountNumber.replace(account, "*****"))
            val findBackPasswordStepTwoDescribeTv = findViewById<TextView>(R.id.findBackPasswordStepTwoDescribeTv)
            findBackPasswordStepTwoDescribeTv.text = describeText
            val accountHint = getString(R.string.find_back_password_step_two_email_code_hint)
            findViewById<EditText>(R.id.findBackPasswordStepTwoAccountEt).hint = accountHint
        }
        // The hint colour is set even when the account is neither a phone number nor an email,
        // which leaves the describe text and hint unchanged.
        val findBackPasswordStepTwoAccountEt = findViewById<EditText>(R.id.findBackPasswordStepTwoAccountEt)
        findBackPasswordStepTwoAccountEt.setHintTextColor(ContextCompat.getColor(mContext, R.color.lightgrey))
    }

    /**
     * 开始重发验证码计时器
     */
    fun startResendCountdown() {
        // The button is disabled only while the count is positive, but a ResendCountdownRunnable
        // is posted one second later on every call.
        if (resendCountdown > 0) {
            findViewById<TextView>(R.id.findBackPasswordStepTwoResendTv).isEnabled = (false)
        }
        findViewById<TextView>(R.id.findBackPasswordStepTwoResendTv).postDelayed(ResendCountdownRunnable(this), 1000)
    }

    /**
     * 发送验证码
     */
    fun sendVerificationCode(account: String) {
        if (!PhoneUtil.isNetworkConnected()) {
            ToastUtil.showToast(getString(R.string.check_network))
            // With no network the whole page closes, not just this request.
            finish()
            return
        }
        // 账号为手机号或邮箱
        if (Util.isBlankString(account)) {
            ToastUtil.showToast(getString(R.string.find_back_password_account_verify))
            return
        }
        // An account that is neither a phone number nor an email sends nothing and shows no
        // message.
        if (PhoneUtil.isMobileNumber(account)) {
            sendPhoneCode(account)
        } else if (StringUtil.isEmail(account)) {
            sendEmailCode(account)
        }
    }

    /**
     * 发送邮件验证码
     *
     * @param account 用户名
     */
    private fun sendEmailCode(account: String) {
        val request = ForgetPasswordSendRequest(GetEmailCodeCallback(this), true, FindBackPasswordStepTwoActivity::class.java.simpleName)
        // Email requests pass null as the second argument, while phone requests pass "0".
        request.execute(AES.encrypt(account), null)
    }

    /**
     * 发送手机验证码
     *
     * @param account 用户名
     */
    private fun sendPhoneCode(account: String) {
        val request = ForgetPasswordSendRequest(object : BaseVipRequest.BaseDataBack<List<*>>() {
            override fun onResponse(entity: BaseEntity<List<*>>) {
                // 找回密码
                if (!isFinishing) {
                    // 改变提示语
                    showAccountHint()
                    // 开始倒数
                    startResendCountdown()
                }
            }

        }, true, FindBackPasswordStepTwoActivity::class.java.simpleName)
        request.execute(AES.encrypt(account), "0")
    }

}
