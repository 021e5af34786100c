package com.evsanix.viponetoone.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.db.ConversationTable
import com.evsanix.viponetoone.network.RequestUtils
import com.evsanix.viponetoone.bean.User
import com.evsanix.viponetoone.bean.eventbus.VideoEventBusEntity
import com.evsanix.viponetoone.service.SocketServiceHelper
import com.evsanix.viponetoone.ui.activity.msg.ChatMainActivity
import com.evsanix.viponetoone.ui.activity.my.MyCouponActivity
import com.evsanix.viponetoone.ui.dialog.BirthdayCouponDialog
import com.evsanix.viponetoone.ui.dialog.BirthdayDialog
import com.evsanix.viponetoone.util.SharedPreferencesUtil
import com.evsanix.viponetoone.ui.fragment.ServiceIntroduceFragment
import com.evsanix.viponetoone.ui.fragment.msg.MsgFragment
import com.evsanix.viponetoone.ui.fragment.my.MyFragment
import com.evsanix.viponetoone.ui.fragment.recommend.One2OneFragment
import com.evsanix.viponetoone.ui.presenter.VideoDownloaderPresenter
import com.evsanix.viponetoone.ui.base.BaseFragmentActivity

/**
 * 主页：推荐、消息、服务、我的
 */
class MainActivity : BaseFragmentActivity() {

    private val tabIds = intArrayOf(R.id.rbMainRecommend, R.id.rbMainMsg, R.id.rbMainService, R.id.rbMainMy)
    private val fragments = arrayOfNulls<Fragment>(tabIds.size)
    private var currentTab = -1

    /** 课程下载引擎，随登录后的主页存在 */
    private var downloader: VideoDownloaderPresenter? = null

    override fun pageName(): String = "主页"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        VipCache.setMainActivity(this)
        SocketServiceHelper.getInstance().startWork()
        downloader = VideoDownloaderPresenter().also { it.attach(this) }
        findViewById<RadioGroup>(R.id.rgMainTab).setOnCheckedChangeListener { _, checkedId ->
            showTab(tabIds.indexOf(checkedId))
        }
        findViewById<RadioGroup>(R.id.rgMainTab).check(R.id.rbMainRecommend)
        updateUnreadMsgCount()
        handleIntent(intent)
        showBirthdayPopup()
        RequestUtils.updateApp(this, false)
    }

    /**
     * 登录时要求的生日弹窗：会员是生日问候，其他用户是生日礼包（只弹一次，之后"我的"页签显示红点直到查看优惠券）
     */
    private fun showBirthdayPopup() {
        val agent = VipCache.getAgent()
        if (!agent.isShowBirthdayDialog) {
            return
        }
        agent.isShowBirthdayDialog = false
        if (agent.isVip == User.VIP_STATE_IS_VIP) {
            BirthdayDialog().show(supportFragmentManager, "birthday")
        } else if (SharedPreferencesUtil.isShowBirthDayCoupon() == User.BIRTHDAY_COUPON_NORMAL) {
            SharedPreferencesUtil.setShowBirthDayCoupon(User.BIRTHDAY_COUPON_SHOW)
            findViewById<View>(R.id.vMainMyDot).visibility = View.VISIBLE
            BirthdayCouponDialog().show(supportFragmentManager, "birthdayCoupon")
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        downloader?.detach()
        if (VipCache.getMainActivity() === this) {
            VipCache.setMainActivity(null)
        }
    }

    private fun createTab(index: Int): Fragment? = when (index) {
        0 -> One2OneFragment()
        1 -> MsgFragment()
        2 -> ServiceIntroduceFragment()
        3 -> MyFragment()
        else -> null
    }

    private fun showTab(index: Int) {
        if (index < 0 || index == currentTab) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (currentTab >= 0) {
            fragments[currentTab]?.let { transaction.hide(it) }
        }
        // A tab the system restored after a recreation is found by its tag, not added again.
        val fragment = fragments[index] ?: supportFragmentManager.findFragmentByTag("tab$index")?.also { fragments[index] = it }
                ?: createTab(index)?.also {
            fragments[index] = it
            transaction.add(R.id.flMainContent, it, "tab$index")
        }
        fragment?.let { transaction.show(it) }
        transaction.commitAllowingStateLoss()
        currentTab = index
    }

    /**
     * 聊天通知点开时带 type=showChat
     */
    private fun handleIntent(intent: Intent?) {
        if ("showChat" == intent?.getStringExtra("type")) {
            findViewById<RadioGroup>(R.id.rgMainTab).check(R.id.rbMainMsg)
            startActivity(Intent(mContext, ChatMainActivity::class.java)
                    .putExtra(ChatMainActivity.CONTACT_UID, intent.getStringExtra("contactUid"))
                    .putExtra(ChatMainActivity.CHAT_NAME, intent.getStringExtra("chatName")))
        }
    }

    /**
     * 消息页签上的未读数
     */
    fun updateUnreadMsgCount() {
        val count = ConversationTable.instance.queryConversation().sumBy { it.unreadCount }
        val badge = findViewById<TextView>(R.id.tvMainMsgCount)
        badge.text = if (count > 99) "99+" else count.toString()
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun onEventMainThread(event: EventBusEntity) {
        super.onEventMainThread(event)
        when (event.id) {
            R.id.eventbus_hide_maintab_dot -> findViewById<View>(R.id.vMainRecommendDot).visibility = View.GONE
            R.id.eventbus_hide_coupon_dot -> findViewById<View>(R.id.vMainMyDot).visibility = View.GONE
            R.id.eventbus_show_my_coupon -> {
                findViewById<RadioGroup>(R.id.rgMainTab).check(R.id.rbMainMy)
                startActivity(Intent(this, MyCouponActivity::class.java))
            }
            R.id.eventbus_video_download_list_data -> downloader?.updateData()
            R.id.eventbus_video_download_start -> (event.data as VideoEventBusEntity).let { downloader?.download(it.vodId, it.showToast) }
            // 下载页发出后会清空该列表，这里用副本
            R.id.eventbus_video_del_list -> downloader?.delList(ArrayList(event.data as List<String>))
            R.id.eventbus_video_download_delete -> downloader?.deleteDownload(event.data as String)
            R.id.eventbus_video_download_stop -> downloader?.stopDownload(event.data as String)
            R.id.eventbus_video_download_stop_all -> downloader?.stopAllDownload()
            R.id.eventbus_video_download_all_on_wifi -> downloader?.downloadAll()
        }
    }
}
