/*
 * Lets the user change their password. On commit, both fields must be 6–20 characters long. Both
 * values are then AES-encrypted and sent with ResetPasswordRequest. When the response callback
 * runs, the encrypted second value is stored locally and the screen closes. Text watchers on both
 * fields keep two non-empty flags, which decide whether the commit button is enabled, and also
 * show or hide each field's clear control.
 */
package com.evsanix.viponetoone.ui.activity.setting

import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.evsanix.agent.j_libs.utils.SharedPreUtil
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.ResetPasswordRequest
import com.evsanix.viponetoone.ui.base.BaseTextWatcher
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.encryption.AES

import kotlinx.android.synthetic.main.activity_change_pwd.*

import unnamed.ClearConfirmPwdClickListener
import unnamed.ClearPwdClickListener
import unnamed.PwdAltFocusChangeListener
import unnamed.PwdFocusChangeListener

/**
 * 修改密码
 */
class ChangePwdActivity : CommonTitleActivity() {
    /**
     * Set by the first field's watcher after every edit. Together with confirmPwdNotNull, it
     * decides the commit button state in updateCommitButton.
     */
    private var pwdNotNull = false
    private var confirmPwdNotNull = false

    /**
     * Kept as a field so the response callback can read it. It holds the second field's text from
     * the most recent commit click, so a later click before a response arrives replaces what gets
     * saved.
     */
    private var newPwdS = ""

    /**
     * 点击事件
     */
    fun btnActivityChangePwdCommit(v: View) {
        val pwd = etActivityChangePwdPwd.text.toString()
        newPwdS = etActivityChangePwdConfirmPwd.text.toString()

        // Each field must be 6 to 20 characters by String.length. For example, 5 characters shows
        // the toast and sends nothing, while 6 or 20 passes. The two values are not compared with
        // each other here.
        if (pwd.length < 6 || pwd.length > 20 || newPwdS.length < 6 || newPwdS.length > 20) {
            ToastUtil.showToast("密码长度应为6～20个字符")
        } else {
            // The first field's text and the second field's text are each AES-encrypted and passed
            // to execute in that order. The constructor also receives true and this class's simple
            // name.
            ResetPasswordRequest(object : BaseVipRequest.BaseDataBack<List<*>>() {
                override fun onResponse(entity: BaseEntity<List<*>>) {
                    // Saves the encrypted second value under the "pwd" key before closing, so the
                    // stored copy is the same ciphertext that was sent in the request.
                    SharedPreUtil.save("pwd", AES.encrypt(newPwdS))
                    ToastUtil.showToast(R.string.activity_changg_pwd_change_succedd)
                    finish()
                }
            }, true, ChangePwdActivity::class.java.simpleName).execute(AES.encrypt(pwd), AES.encrypt(newPwdS))
        }
    }

    private fun updateCommitButton() {
        // Enabled only when both fields are non-empty. Lengths are checked on click, so an enabled
        // button can still be rejected, for example with a 3-character entry.
        if (pwdNotNull && confirmPwdNotNull) {
            btnActivityChangePwdCommit.setEnabled(true)
            btnActivityChangePwdCommit.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        } else {
            btnActivityChangePwdCommit.setEnabled(false)
            btnActivityChangePwdCommit.setTextColor(ContextCompat.getColor(mContext, R.color.register_text1))
        }
    }

    override fun handleTitleViews() {
        titleLeftImgButton.visibility = View.VISIBLE
        titleCenter.setText("修改密码")
    }

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_change_pwd, null)
    }


    override fun initViews() {
        // Each clear control gets a listener built from this activity. Its visibility is driven by
        // the matching watcher below.
        cleanLayout.setOnClickListener(ClearPwdClickListener(this))
        cleansLayout.setOnClickListener(ClearConfirmPwdClickListener(this))
        etActivityChangePwdPwd.onFocusChangeListener = PwdFocusChangeListener(this)
        etActivityChangePwdConfirmPwd.onFocusChangeListener = PwdAltFocusChangeListener(this)
        etActivityChangePwdPwd.addTextChangedListener(object : BaseTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Hides the clear control when the field becomes empty and shows it once it has
                // any text.
                if (TextUtils.isEmpty(s)) {
                    cleanLayout.visibility = View.GONE
                } else {
                    cleanLayout.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {
                // The flag is recomputed from the final text after each edit, then the button
                // state is refreshed from both flags.
                pwdNotNull = !TextUtils.isEmpty(s.toString())
                updateCommitButton()
            }
        })
        etActivityChangePwdConfirmPwd.addTextChangedListener(object : BaseTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    cleansLayout.visibility = View.GONE
                } else {
                    cleansLayout.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {
                confirmPwdNotNull = !TextUtils.isEmpty(s.toString())
                updateCommitButton()
            }
        })
    }

    override fun pageName(): String {
        return "修改密码"
    }
}
