/*
 * Common base for the app's activities. onCreate records the activity in VipCache and registers it
 * with the event manager; onDestroy undoes both and cancels network requests tagged with the
 * class's simple name. onResume and onPause keep a foreground flag, and onEventMainThread acts on
 * loading and error events only while that flag is set. showLoading and dismissLoading post events
 * rather than touching the dialog, so they reach just the resumed activity. The remaining helpers
 * pair starting or finishing with a transition animation.
 */
package com.evsanix.viponetoone.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.ViewGroup

import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.WorkLog.OperationLog

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity 基类
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * This is lateinit, so reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    var mActivity: Activity? = null

    /**
     * 加载框和请求错误只由前台页面显示
     */
    private var foreground = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        mActivity = this
        VipCache.addActivity(this)
        VipEventManager.getInstance().registerEvent(this)
        OperationLog(window.decorView as ViewGroup)
    }

    override fun onResume() {
        super.onResume()
        foreground = true
    }

    override fun onPause() {
        super.onPause()
        foreground = false
    }

    override fun onDestroy() {
        super.onDestroy()
        VipCache.removeActivity(this)
        VipEventManager.getInstance().unRegisterEvent(this)
        // Every instance of one activity class uses the same simple name here.
        VipNetManager.getInstance().cancelAllRequest(this.javaClass.simpleName)
    }

    /**
     * 页面名称
     */
    open fun pageName(): String = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: EventBusEntity) {
        if (!foreground) {
            return
        }
        when (event.id) {
            // The data is cast to String?. Null passes through, but data of any other type would
            // throw ClassCastException.
            R.id.eventbus_show_loading_dialog -> LoadingDialog.showProgressDialog(this, event.data as String?)
            R.id.eventbus_dismiss_loading_dialog -> LoadingDialog.hideProgressDialog()
            R.id.eventbus_request_response_code_error -> {
                LoadingDialog.hideProgressDialog()
                ToastUtil.showToast(event.data as String?)
            }
        }
    }

    /**
     * JvmOverloads also gives Java callers a no-argument showLoading that uses the default text.
     */
    @JvmOverloads
    fun showLoading(msg: String = "加载中...") {
        VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_show_loading_dialog, msg))
    }

    fun dismissLoading() {
        VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_dismiss_loading_dialog))
    }

    fun startActivityFade(intent: Intent) {
        startActivity(intent)
        // overridePendingTransition has to follow startActivity or finish directly to apply to
        // that transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun finishFade() {
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun startActivityBiger(intent: Intent) {
        startActivity(intent)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    fun finishSmaller() {
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
