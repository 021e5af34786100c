/*
 * Login is opened for a result, and this page closes only when it comes back RESULT_OK under
 * REQUEST_LOGIN, so backing out of login returns here. Register replaces this page straight away.
 */
package com.evsanix.viponetoone.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.activity.login.LoginActivity
import com.evsanix.viponetoone.ui.activity.register.RegistersActivity
import com.evsanix.viponetoone.ui.base.BaseActivity

/**
 * 未登录时的起始页：登录、注册
 */
class StartActiviy : BaseActivity() {

    override fun pageName(): String = "起始页"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        findViewById<View>(R.id.btnStartLogin).setOnClickListener {
            // REQUEST_LOGIN lets onActivityResult tell this result apart from any other.
            startActivityForResult(Intent(mContext, LoginActivity::class.java), REQUEST_LOGIN)
        }
        findViewById<View>(R.id.btnStartRegister).setOnClickListener {
            // 注册页返回时据此重新打开起始页
            startActivity(Intent(mContext, RegistersActivity::class.java).putExtra("register", 1))
            // Finishing here takes the start page off the back stack while registration runs.
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 登录成功后登录页已打开下一页
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    companion object {
        private const val REQUEST_LOGIN = 1
    }
}
