/*
 * Settings screen that shows the mobile-network caching switch, the version line, a new-version
 * badge and the cache size, with handlers that open other screens or confirm actions through
 * dialogs. Dialog and long-click listeners are given this activity, and LogoutDataBack later
 * reaches back through LogoutClickListener to call clearSession before StartActiviy is launched.
 * The caching switch icon is set from the stored preference in initViews and kept in step by
 * cacheNet. The cache size text is filled by updateCacheSize.
 */
package com.evsanix.viponetoone.ui.activity.setting

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evsanix.agent.j_libs.J_SDK
import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.listener.J_OnViewClickListener
import com.evsanix.agent.j_libs.log.J_Log
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.agent.j_libs.utils.SharedPreUtil
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.db.DatabaseRepository
import com.evsanix.viponetoone.managers.VipPushManager
import com.evsanix.viponetoone.managers.chat.PushManager
import com.evsanix.viponetoone.network.RequestUtils
import com.evsanix.viponetoone.service.SocketJobServiceHelper
import com.evsanix.viponetoone.service.SocketServiceHelper
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.util.ChannelUtil
import com.evsanix.viponetoone.util.DialogUtil
import com.evsanix.viponetoone.util.FileCacheUtil
import com.evsanix.viponetoone.util.SharedPreferencesUtil
import com.evsanix.viponetoone.util.StringUtil
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLog.OperationLog
import com.evsanix.viponetoone.util.statistics.Statistics

import unnamed.ApiChangeLongClickListener
import unnamed.ApiSwitchDialogListener
import unnamed.ClearCacheClickListener
import unnamed.LogoutClickListener

/***
 *  设置界面
 */
public class SettingActivity : CommonTitleActivity() {

    override fun handleTitleViews() {
        titleCenter.setText(R.string.SettingActivityTitle)
        titleLeftImgButton.visibility = View.VISIBLE
    }

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_setting, null)
    }

    override fun initViews() {
        Statistics.add(this, "SETTING")
        // The icon is chosen from the stored preference each time the screen is built, so it
        // matches what cacheNet last saved.
        if (SharedPreferencesUtil.isCacheByMobileNet()) {
            findViewById<ImageView>(R.id.mVideoNet).setImageResource(R.drawable.icon_switch_open)
        } else {
            findViewById<ImageView>(R.id.mVideoNet).setImageResource(R.drawable.icon_switch_close)
        }
        //设置版本号
        findViewById<TextView>(R.id.currentVersion).text = StringUtil.getRes(R.string.SettingActivity_currentversion) + Util.getVersionName(this)
        //是否是最新版本
        if (VipCache.isNewVersion) {
            findViewById<ImageView>(R.id.isNewVersion).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.isNewVersion).visibility = View.INVISIBLE
        }
        updateCacheSize()
        findViewById<LinearLayout>(R.id.updateBtn).setOnLongClickListener(ApiChangeLongClickListener(this))
    }

    /*
     * 更新缓存大小
     */
    fun updateCacheSize() {
        try {
            // externalCacheDir can be null when external storage is unavailable; any exception
            // while sizing is logged and the text keeps its previous value.
            val fileCacheSize = FileCacheUtil.getCacheSize(externalCacheDir)
            findViewById<TextView>(R.id.textView2).text = fileCacheSize
        } catch (e: Exception) {
            J_Log.e(e)
        }

    }

    //清除缓存
    fun clearCache(v: View) {
        // Cancel passes a null listener, so only confirming runs ClearCacheClickListener, which
        // receives this activity.
        DialogUtil.showConfirmDialog(this, "确定清除缓存吗？", "确定", "取消", ClearCacheClickListener(this), null)
    }

    //版本更新
    fun updateApp(v: View) {
        OperationLog.onClick("更新")
        RequestUtils.updateApp(this, true)
    }

    //api切换
    fun apiChange(): Boolean {
        // The environment picker appears only when logging is enabled in the SDK config; otherwise
        // the call does nothing but return true.
        if (J_SDK.getConfig().LOG_ENABLE) {
            val apiStrs = arrayOf("v站", "测试", "预上线", "正式")
            var builder = AlertDialog.Builder(this@SettingActivity)
            // API_SETTING indexes the four labels, so 3 marks 正式 as current; the array is rebuilt
            // on every call, so the marker never accumulates across dialogs.
            apiStrs[J_SDK.getConfig().API_SETTING] += "(当前)"
            builder.setTitle("切换接口环境(" + ChannelUtil.getChannel(this) + ")")
                    .setIcon(R.drawable.ic_launcher)
                    .setItems(apiStrs, ApiSwitchDialogListener(this))
            builder.show()

        }
        return true
    }

    /*
     * 修改密码
     */
    fun changePwd(v: View) {
        OperationLog.onClick(this, "修改密码")
        startActivity(Intent(this, ChangePwdActivity::class.java))
    }

    /*
     * 了解我们
     */
    fun thoroughUs(v: View) {
        startActivity(Intent(this, AboutActivity::class.java))
    }


    //缓存网络
    fun cacheNet(v: View) {
        // Turning off saves false, flips the icon and posts a stop-all event for video downloads;
        // turning on goes through a CustomDialog, and the icon changes only when its view click
        // posts the download-on-wifi event.
        if (SharedPreferencesUtil.isCacheByMobileNet()) {
            SharedPreferencesUtil.setCacheByMobileNet(false)
            findViewById<ImageView>(R.id.mVideoNet).setImageResource(R.drawable.icon_switch_close)
            var entity = EventBusEntity(R.id.eventbus_video_download_stop_all)
            VipEventManager.getInstance().postEvent(entity)
        } else {
            CustomDialog(mActivity, object : J_OnViewClickListener() {
                override fun onViewClick(v: View) {
                    var entity = EventBusEntity(R.id.eventbus_video_download_all_on_wifi)
                    VipEventManager.getInstance().postEvent(entity)
                    findViewById<ImageView>(R.id.mVideoNet).setImageResource(R.drawable.icon_switch_open)

                }
            }, "")
        }
    }

    /*
    用户反馈
     */
    fun feedback(v: View) {
        OperationLog.onClick("用户反馈")
        startActivity(Intent(this, FeedbackActivity::class.java))
    }


    /*
   注销
     */
    fun logoutOut(v: View) {
        OperationLog.onClick("注销")
        // LogoutClickListener gets this activity; LogoutDataBack later uses it to dismiss loading,
        // call clearSession and open StartActiviy.
        CustomDialog(mActivity, StringUtil.getRes(R.string.SettingActivity_logouttitle), StringUtil.getRes(R.string.SettingActivity_logout), LogoutClickListener(this))
    }

    /*
      消息推送入口
        */
    fun pushMsg(v: View) {
        OperationLog.onClick("消息推送")
        startActivity(Intent(this, PushManagerActivity::class.java))
    }

    /**
     * Tears down the logged-in state: push observers and the database first, then the cached chat
     * uid, agent and recommendations, the push service, saved credentials and socket work, with
     * killAllActivity last.
     */
    fun clearSession() {
        PushManager.getInstance().removeObservers()
        DatabaseRepository.closeDatabase()
        SharedPreferencesUtil.setChatUid("")
        VipCache.setAgent(null)
        VipCache.clearRecommList()
        VipPushManager.getInstance().stop()
        // Saved login credentials are blanked with empty strings rather than removed.
        SharedPreUtil.save("pwd", "")
        SharedPreUtil.save("user", "")
        SocketServiceHelper.getInstance().stopWork()
        SocketJobServiceHelper.getInstance().cancelAllJobs()
        VipCache.killAllActivity()

    }


    override fun pageName(): String {
        return "设置"
    }

}
