/*
 * Shows the launch screen and decides where the app goes next. It makes the window full screen,
 * styles the status bar and loads system info into VipCache, then reads the saved userName and
 * pwd. If either is blank, no login is tried and a SplashDelayTask is posted after 1500 ms.
 * Otherwise a LoginRequest runs, and both of its callbacks end in navigateAfterLogin, which picks
 * the next screen from VipCache.getAgent() and closes this one.
 */
package com.evsanix.viponetoone.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.evsanix.agent.j_libs.utils.ApplicationUtils
import com.evsanix.agent.j_libs.utils.SharedPreUtil
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.LoginEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.LoginRequest
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity
import com.evsanix.viponetoone.ui.base.BaseActivity
import com.evsanix.viponetoone.util.HandlerUtils
import com.evsanix.viponetoone.util.Util
import unnamed.SplashDelayTask

/**
 * App启动页
 */

class SplashActivity:BaseActivity(){

    override fun pageName(): String = "启动页"

    override fun onCreate(savedInstanceState:Bundle?){
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        ApplicationUtils.setStatusBarStyle(this)
        VipCache.initSystenInfo(this)

        var userName: String? = SharedPreUtil.get("userName", "")
        var pwd: String? = SharedPreUtil.get("pwd", "")

        // A blank name or a blank password alone is enough to skip the automatic login.
        if (Util.isBlankString(userName) || Util.isBlankString(pwd)) {
            var handler: HandlerUtils.HandlerHolder = HandlerUtils.HandlerHolder(null)
            handler.postDelayed(SplashDelayTask(this@SplashActivity), 1500)
        } else {
            // Error and success both go to navigateAfterLogin, so the splash page moves on even
            // when the stored login is rejected.
            LoginRequest(object : BaseVipRequest.BaseDataBack<LoginEntity>() {
                override fun onError(res: BaseEntity<LoginEntity>) {
                    navigateAfterLogin(true)
                }

                override fun onResponse(res: BaseEntity<LoginEntity>) {
                    navigateAfterLogin(false)
                }
            }, false, SplashActivity::class.java.simpleName).execute(userName, pwd)
        }
    }

    //根据登录结果跳转页面
    fun navigateAfterLogin(isLoginFailed:Boolean){
        // The birthday guide is checked first, and only for agents whose inBlackList is not 1. A
        // blacklisted agent with the guide flag set falls through to MainActivity.
        if (!isLoginFailed) {
            //生日引导优先级高
            if (VipCache.getAgent().isShowBirthdayGuide && VipCache.getAgent().inBlackList != 1) {
                startActivityFade(Intent(mContext, BirthdayActivity::class.java))
                finishFade()
                // The return keeps the plain finish() below from also running after the fade
                // finish.
                return
            } else if (VipCache.getAgent().isVip == 1 || VipCache.getAgent().isVip == 2 || VipCache.getAgent().isVip == 3 || VipCache.getAgent().inBlackList == 1) {
                startActivity(Intent(mContext, MainActivity::class.java))
            } else if (VipCache.getAgent().isVip == 0) {
                startActivity(
                    Intent(mContext, AppServiceActivity::class.java)
                        . putExtra("from", "unlogin")
                )
            }
        } else {
            // Every login error leads to StartActiviy, whatever the agent data holds.
            startActivity(Intent(mContext, StartActiviy::class.java))
        }
        // This runs on every path except the birthday one. For example, isVip 4 with inBlackList 0
        // and no guide starts nothing and only closes the splash.
        finish()
    }
}
