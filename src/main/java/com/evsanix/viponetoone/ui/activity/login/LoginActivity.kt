/*
 * Runs the login screen. Text listeners keep trimmed copies of the account and password in
 * userName and passWord, and updateLoginButton enables the login button only when both are
 * non-blank. The account field is prefilled from the saved "userName" preference.
 * showCaptchaDialog opens the slide captcha, and its onSuccess callback sends the login request.
 * When the response arrives, navigateAfterLogin picks the next screen from the cached agent's VIP
 * state, sets RESULT_OK and finishes this activity.
 */
package com.evsanix.viponetoone.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import com.evsanix.agent.j_libs.utils.SharedPreUtil
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.LoginEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.RequestUtils
import com.evsanix.viponetoone.network.request.LoginRequest
import com.evsanix.viponetoone.ui.activity.MainActivity
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.dialog.SlideCaptchaDialog
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLog.OperationLog
import com.evsanix.viponetoone.util.encryption.AES
import com.evsanix.viponetoone.util.setTextChangeListener
import kotlinx.android.synthetic.main.activity_login.*
import unnamed.LoginBackClickListener
import unnamed.PasswordVisibilityCheckedListener
import unnamed.LoginLongClickListener
import unnamed.LoginButtonClickListener
import unnamed.ForgetPasswordClickListener
import unnamed.RegisterClickListener

class LoginActivity : CommonTitleActivity(), SlideCaptchaDialog.CaptchaSuccessListener {
    /**
     * Each field holds the trimmed text of its input and stays empty until the user types;
     * updateLoginButton reads both.
     */
    var userName: String = ""
    var passWord: String = ""

    override fun handleTitleViews() {
        titleLeftImgButton.setImageResource(R.drawable.goback)
        // The back arrow gets its own listener, separate from the onBackPressed override below.
        titleLeftImgButton.setOnClickListener(LoginBackClickListener(this))
        titleLeftImgButton.visibility = View.VISIBLE
        titleCenter.setText(R.string.LoginActivityTitle)
    }

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_login, null)
    }

    override fun initViews() {
        /*只有两个都成功才触发，所以只关心两个值的输入*/
        loginPasswordEt?.setTextChangeListener {
            passWord = it.trim()
            updateLoginButton()
        }
        loginAccountEt?.setTextChangeListener {
            userName = it.trim()
            updateLoginButton()
        }
        loginShowPasswordCb?.setOnCheckedChangeListener(PasswordVisibilityCheckedListener(this))
        loginAutoPasswordBtn?.isLongClickable = true
        loginAutoPasswordBtn?.setOnLongClickListener(LoginLongClickListener(this))
        /*如果有历史登录并且信息完整*/
        loginAccountEt?.setText(SharedPreUtil.get("userName","") as CharSequence)

        // isBlankString and isEmpty differ here. A whitespace-only account such as "  " counts as
        // blank, but it is not empty, so focus goes on to an empty password field instead.
        if (Util.isBlankString(loginAccountEt?.text.toString()) || Util.isBlankString(loginPasswordEt?.text.toString())) {
            if (TextUtils.isEmpty(loginAccountEt?.text.toString())) {
                loginAccountEt?.requestFocus()
                Util.showSoftInput(loginAccountEt)
            } else if (TextUtils.isEmpty(loginPasswordEt?.text.toString())) {
                loginPasswordEt?.requestFocus()
                Util.showSoftInput(loginPasswordEt)
            }
        }else{
            // When both fields are already filled, this only logs an auto-login event; no request
            // is sent from here.
            OperationLog.onClick("自动登录")
        }
        loginLoginBtn?.setOnClickListener(LoginButtonClickListener(this))
        loginForgetPasswordTv?.setOnClickListener(ForgetPasswordClickListener(this))
        loginRegisterTv?.setOnClickListener(RegisterClickListener(this))
        RequestUtils.updateApp(this,false)
    }

    fun updateLoginButton(){
        // Both values are trimmed before this check, so a password of "   " keeps the button
        // disabled and greyed.
        if(Util.isBlankString(userName) || Util.isBlankString(passWord)){
            loginLoginBtn?.isEnabled= false
            loginLoginBtn?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.register_login1))
            loginLoginBtn?.setTextColor(ContextCompat.getColor(mContext, R.color.register_text1))
        }else{
            loginLoginBtn?.isEnabled = true
            loginLoginBtn?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red))
            loginLoginBtn?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        }
    }

    fun showCaptchaDialog() {
        val slideDialog = SlideCaptchaDialog()
        slideDialog.show(supportFragmentManager, SlideCaptchaDialog::class.java.name)
    }

    /**
     * Called by SlideCaptchaDialog after the captcha passes, which is the only path in this class
     * to the login request.
     */
    override fun onSuccess() {
        makeJsonObjectRequest()
    }

    private fun makeJsonObjectRequest() {
        // The raw field text is encrypted, not the trimmed passWord value, while userName is sent
        // trimmed.
        val encryptPw = AES.encrypt(loginPasswordEt?.text.toString())
        LoginRequest(object : BaseVipRequest.BaseDataBack<LoginEntity>() {
            override fun onResponse(responseData: BaseEntity<LoginEntity>) {
                ToastUtil.showToast(R.string.login_suc)
                // Only a successful response reaches this callback, so navigation happens only
                // after login succeeds.
                navigateAfterLogin()
            }
        }, true, LoginActivity::class.java.simpleName).execute(userName, encryptPw)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Util.hideSoftInput(loginPasswordEt)
        OperationLog.onClick("返回按钮")
        finish()
    }
    /*跳转*/
    fun navigateAfterLogin(){
        Util.hideSoftInput(loginPasswordEt)
        // The OR is checked first. An agent with isVip 0 but inBlackList 1 still goes to
        // MainActivity. An isVip outside 0–3 that is not blacklisted opens no screen, but the
        // activity still returns RESULT_OK and finishes.
        if ((VipCache.getAgent().isVip == 1 || VipCache.getAgent().isVip == 2 || VipCache.getAgent().isVip == 3) || VipCache.getAgent().inBlackList == 1) {
            startActivity(Intent(mContext, MainActivity::class.java))
        } else if (VipCache.getAgent().isVip == 0) { //非VIP会员
            // The "from" extra tells AppServiceActivity that it was opened from the login flow.
            startActivity(Intent(mContext, AppServiceActivity::class.java).putExtra("from","unlogin"))
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun pageName(): String {
        return "登录页"
    }
}
