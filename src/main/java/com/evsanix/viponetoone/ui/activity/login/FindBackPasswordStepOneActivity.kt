/*
 * Runs the first step of password recovery, where the user enters an email address or a mobile
 * number. The next button is enabled only while the field holds a valid email or mobile number,
 * and its click goes to a FindBackPasswordStepOneClickListener built with this activity.
 * submitAccount checks the network and blank input, then sends mobile numbers through
 * sendPhoneCode and emails through sendEmailCode. Both send the AES-encrypted account with
 * ForgetPasswordSendRequest. A phone success opens FindBackPasswordStepTwoActivity with the
 * account, and an email success builds a CustomDialog.
 */
package com.evsanix.viponetoone.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.ForgetPasswordSendRequest
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.ui.view.ClearEditText
import com.evsanix.viponetoone.util.PhoneUtil
import com.evsanix.viponetoone.util.StringUtil
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.encryption.AES
import com.evsanix.viponetoone.util.setTextChangeListener
import unnamed.FindBackPasswordStepOneClickListener
import unnamed.ForgetPwdEmailSentClickListener

//忘记密码-第一步：填写邮箱或者手机号
class FindBackPasswordStepOneActivity: CommonTitleActivity(){

    override fun pageName():String {
        return AppController.getInstance().getString(R.string.ForgetPwdActivityTitle)
    }

    override fun setContentView():View {
        return View.inflate(mContext, R.layout.activity_find_back_password_step_one, null)
    }

    companion object {
        /**
         * This is the extra key under which sendPhoneCode passes the submitted account to
         * FindBackPasswordStepTwoActivity.
         */
        const val ACCOUNT: String = "account"
    }

    override fun handleTitleViews() {
        titleCenter.setText(AppController.getInstance().getString(R.string.ForgetPwdActivityTitle))
        titleLeftImgButton.setVisibility(View.VISIBLE)
    }

    override fun initViews() {
        //输入有效的邮箱或手机号后，下一步按钮才可点击
        val account = findViewById(R.id.findBackPasswordStepOneAccountEt) as ClearEditText
        // The check runs again on every text change, so editing a valid entry into an invalid one
        // disables the button again.
        account.setTextChangeListener {
            (findViewById(R.id.findBackPasswordStepOneNextBtn) as Button).setEnabled(
                if ((StringUtil.isEmail(it) || PhoneUtil.isMobileNumber(it))) {
                    (true)
                } else {
                    (false)
                }
            )
        }
        findViewById<View>(R.id.findBackPasswordStepOneNextBtn)
            .setOnClickListener(FindBackPasswordStepOneClickListener(this))
    }

    /*发送邮箱验证码*/
    fun sendEmailCode(account:String) {
        // Only onResponse is overridden here, so nothing in this class reacts to a failed send.
        // The second execute argument is null, where the phone path passes "0".
        ForgetPasswordSendRequest(
            object:BaseVipRequest.BaseDataBack<List<*>>(){
                override fun onResponse(res:BaseEntity<List<*>>) {
                    // The dialog gets the email-sent message and an OK button handled by
                    // ForgetPwdEmailSentClickListener, which receives this activity.
                    CustomDialog(
                        mActivity as Activity,
                        StringUtil.getRes(R.string.ForgetPwdActivity_hassendemail),
                        StringUtil.getRes(R.string.ok), ForgetPwdEmailSentClickListener(this@FindBackPasswordStepOneActivity)
                    )
                }
            },
            true, FindBackPasswordStepOneActivity::class.java.simpleName
        )
            .execute(
                AES.encrypt(
                    account
                ), null
            )
    }

    //提交账号
    fun submitAccount(account:String) {
        // Without a network the whole page closes, not just this submit.
        if (!PhoneUtil.isNetworkConnected()) {
            ToastUtil.showToast(getString(R.string.check_network))
            finish()
            return
        }
        // The blank check comes after the network check, so offline input is never validated.
        if (Util.isBlankString(account)) {
            ToastUtil.showToast(getString(R.string.find_back_password_account_verify))
            return
        }
        // Mobile numbers are tested before emails. An account that matches neither, such as "abc",
        // sends nothing and shows no message.
        if (PhoneUtil.isMobileNumber(account)) {//发送手机号
            sendPhoneCode(account)
        } else if (StringUtil.isEmail(account)) {//发送邮箱
            sendEmailCode(account)
        }
    }

    //发送手机验证码
    private fun sendPhoneCode(account:String) {
        // The encrypted account goes first and "0" second. The email path passes null in that
        // second place instead.
        ForgetPasswordSendRequest(
            object:BaseVipRequest.BaseDataBack<List<*>>(){
                override fun onResponse(res:BaseEntity<List<*>>) {
                    val intent = Intent(mContext, FindBackPasswordStepTwoActivity::class.java)
                    // Step two gets the account that was submitted, not the field's text at
                    // response time.
                    intent.putExtra(ACCOUNT, account)
                    // This page is not finished, so going back from step two returns here.
                    startActivity(intent)
                }
            },
            true,
            FindBackPasswordStepOneActivity::class.java.simpleName
        )
            .execute(AES.encrypt(account), "0")
    }
}
