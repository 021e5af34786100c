/*
 * Runs a video detail and playback screen. It fills the layout from a VideoItemBean and asks
 * InitVideoParamsPresenter for a playback id, and VideoPlayPresenter then plays, pauses, seeks and
 * stops that id, with its callbacks updating the seek bars, time labels and play buttons. The
 * screen opens either from a list of items passed in the intent, where next and recommended items
 * replay through playVideoItem, or from the cache page with a ready vodId that skips the detail
 * section. Touches on the video go through a GestureDetector whose scrolls become seek, volume or
 * brightness changes, with isSeeking, seekProgress, startVolume and startBrightness carrying
 * gesture state between events. Unless mobile-network use is allowed in preferences or the device
 * is on Wi-Fi, play, cache and seek actions are gated, mostly behind a confirmation dialog.
 */
package com.evsanix.viponetoone.ui.activity.video

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import android.graphics.Point

import com.gensee.download.VodDownLoadEntity
import com.gensee.download.VodDownLoadStatus
import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.listener.J_OnViewClickListener
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.agent.j_libs.utils.NetUtil
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.VideoItemBean
import com.evsanix.viponetoone.bean.eventbus.VideoEventBusEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.NetApi
import com.evsanix.viponetoone.network.request.VideoPlayRequest
import com.evsanix.viponetoone.network.request.VideoRecommendListRequest
import com.evsanix.viponetoone.ui.adpater.RecommendVideoAdapter
import com.evsanix.viponetoone.ui.base.BaseActivity
import com.evsanix.viponetoone.ui.base.LoadingDialog
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.ui.dialog.ShareDialog
import com.evsanix.viponetoone.ui.presenter.InitVideoParamsPresenter
import com.evsanix.viponetoone.ui.presenter.VideoPlayPresenter
import com.evsanix.viponetoone.ui.view.video.IVideoInitParams
import com.evsanix.viponetoone.ui.view.video.IVideoPlayer
import com.evsanix.viponetoone.util.SharedPreferencesUtil
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util

import kotlinx.android.synthetic.main.activity_video_play.*

import unnamed.IntroExpandRunnable
import unnamed.MobileNetPlayRunnable
import unnamed.VideoPlayHandlerCallback
import unnamed.VideoPlayItemClickListener
import unnamed.VideoPlayTouchListener

//视频详情页
class VideoPlayActivity : BaseActivity(), IVideoInitParams, IVideoPlayer {

    /**
     * Created in onCreate; many handlers dereference it with !!, so it must exist before any
     * click, gesture or event handler runs.
     */
    var playPresenter: VideoPlayPresenter? = null
    /**
     * Index into videoList of the item shown from the list; the next button advances it, and
     * playing a recommended item leaves it unchanged.
     */
    var currentIndex: Int = 0
    var gestureDetector: GestureDetector? = null
    var recommendAdapter: RecommendVideoAdapter? = null
    /**
     * Seek target in milliseconds, the same unit as the seek bars' progress; onSeekVideo keeps it
     * at the player position while no swipe seek is active, so a new swipe starts from where
     * playback is.
     */
    var seekProgress: Int = 0
    /**
     * Set true by adjustSeek; while true, onSeekVideo stops overwriting seekProgress and
     * scheduleOverlayHide also posts the seek-overlay hide message.
     */
    var isSeeking: Boolean = false
    /**
     * True once the download list has an entry for vodId, finished or not, which makes the cache
     * button do nothing; playVideoItem resets it.
     */
    var isCached: Boolean = false//视频是否已经缓存
    /**
     * Set in onCreate from the intent; it disables the next button and makes back leave the screen
     * even in landscape.
     */
    var isFromCacheView: Boolean = false//是否来之缓存列表
    /**
     * Rebuilt by each playVideoItem and passed to ShareDialog as arguments; it stays null on the
     * cache path, where playVideoItem is not called.
     */
    var shareBundle: Bundle? = null//分享需要的参数
    private var mAudioManager: AudioManager? = null
    /**
     * Volume steps of the music stream, capped at the volume rating bar's star count so the rating
     * set in adjustVolume never exceeds the bar.
     */
    private var mMaxVolume = 0
    /**
     * Items from the intent's "data" extra; empty on the cache path.
     */
    var videoList: ArrayList<VideoItemBean> = ArrayList()
    /**
     * Backing list of recommendAdapter; each recommendation response clears and refills it, and
     * playRecommendItem indexes into it.
     */
    val recommendList = ArrayList<VideoItemBean>()
    private var initParamsPresenter: InitVideoParamsPresenter? = null
    /**
     * -1 means no volume swipe is in progress; adjustVolume reads the stream volume once per swipe
     * and scheduleOverlayHide resets it, so each swipe is offset from the volume at its start.
     */
    private var startVolume = -1
    /**
     * Negative means no brightness swipe is in progress; it is the per-swipe baseline like
     * startVolume, on the window's 0..1 brightness scale.
     */
    private var startBrightness = -1f
    @JvmField
    var vodId: String = ""
    /**
     * Id of the current list item, sent with VideoPlayRequest when playback starts; it is separate
     * from vodId.
     */
    private var videoId: String = ""

    //点击事件处理
    private val viewClickListener = object : J_OnViewClickListener() {
        // One handler for every view registered in onCreate, dispatched on the view id.
        override fun onViewClick(v: View) {
            when (v.id) {
                R.id.iBtnVideoPlayBackFull, R.id.ivVideoPlayBack -> onBackPressed()//返回
                R.id.ivVideoPlayExpend -> {//简介显示/隐藏
                    // The check treats more than two laid-out lines as expanded text and collapses
                    // it to two; otherwise it expands to unlimited lines and switches the icon.
                    if (tvVideoPlayIntroduce.lineCount > 2) {
                        tvVideoPlayIntroduce.maxLines = 2
                        ivVideoPlayExpend.setImageResource(R.drawable.icon_video_all)
                    } else {
                        ivVideoPlayExpend.setImageResource(R.drawable.icon_take_up)
                        tvVideoPlayIntroduce.maxLines = Integer.MAX_VALUE
                    }
                }
                R.id.iBtnVideoPlayPauseResumeFull,//全屏播放暂停/开始
                R.id.iBtnVideoPlayPauseResume -> {//小屏播放暂停/开始
                    // Toggles at once when mobile-network use is allowed or on Wi-Fi; otherwise a
                    // CustomDialog is built whose confirm callback runs the same toggle, and none
                    // is built once the activity is finishing.
                    if (SharedPreferencesUtil.isCacheByMobileNet() || NetUtil.isWIFINetWork()) {
                        this@VideoPlayActivity.playPresenter!!.resumeOrPause(vodId)
                    } else {
                        if (!isFinishing) CustomDialog(mActivity, object : J_OnViewClickListener() {
                            override fun onViewClick(v: View) {
                                this@VideoPlayActivity.playPresenter!!.resumeOrPause(vodId)
                            }
                        }, getString(R.string.sure_play_video_by_mobile_net))
                    }
                }
                R.id.iBtnVideoPlayNextFull -> {//下一条
                    // Cache-page playback has no list to advance through.
                    if (isFromCacheView) {
                        ToastUtil.showShortToast(getString(R.string.no_next_video))
                        return
                    }
                    // Playback is stopped before the index moves; past the last item nothing new
                    // plays and currentIndex stays incremented, e.g. with 3 items at index 2 a tap
                    // leaves index 3 and a stopped player.
                    playPresenter!!.stop()
                    currentIndex++
                    if (currentIndex < videoList.size) {
                        val item = videoList[currentIndex]
                        if (item != null) {
                            playVideoItem(item)
                        } else {
                            ToastUtil.showShortToast(getString(R.string.no_next_video))
                        }
                    }
                }
                R.id.llVideoPlayCache -> {//缓存
                    // An entry already cached or downloading sends no second download request.
                    if (isCached) return
                    // Same network gate as play/pause, with postDownloadStart as the confirm
                    // action.
                    if (SharedPreferencesUtil.isCacheByMobileNet() || NetUtil.isWIFINetWork()) {
                        postDownloadStart()
                    } else {
                        if (this@VideoPlayActivity.isFinishing) return
                        CustomDialog(mActivity, object : J_OnViewClickListener() {
                            override fun onViewClick(v: View) {
                                postDownloadStart()
                            }
                        }, "")
                    }
                }
                R.id.llVideoPlayShare -> {//分享
                    // The dialog gets the shareBundle built by the last playVideoItem.
                    if (this@VideoPlayActivity.isFinishing) return
                    val dialog = ShareDialog()
                    dialog.arguments = shareBundle
                    dialog.show(supportFragmentManager, ShareDialog::class.java.getSimpleName())
                }
                R.id.ibtnVideoPlayFullScreen -> {//进入全屏
                    val configuration = this@VideoPlayActivity.resources.configuration
                    // Acts only in portrait: it hides the portrait controls, forces landscape and
                    // stretches the video frame to fill the screen; leaving fullscreen is handled
                    // in onBackPressed.
                    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        llVideoPlayBottom.setVisibility(View.GONE)
                        ivVideoPlayBack.setVisibility(View.GONE)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        flVideoPlayVideoLayout.setLayoutParams(layoutParams)
                        // The guide image is shown only the first time fullscreen is entered,
                        // because the preference is cleared here, and the fullscreen bars are
                        // hidden beneath it.
                        if (SharedPreferencesUtil.isShowVideoTip()) {
                            SharedPreferencesUtil.setShowVideoTip(false);
                            ivVideoPlayGuide.setVisibility(View.VISIBLE)
                            llVideoPlayBottomFull.setVisibility(View.GONE)
                            llVideoPlayTopFull.setVisibility(View.GONE)
                        } else {
                            ivVideoPlayGuide.setVisibility(View.GONE)
                        }
                    }
                }
                // Tapping the guide dismisses it.
                R.id.ivVideoPlayGuide -> {//全屏模式下获取点击事件
                    ivVideoPlayGuide.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * Wires the listeners, creates both presenters, then takes one of two entry paths chosen by
     * whether the intent has a "vodId" extra.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_video_play)
        lvVideoPlayMore.onItemClickListener = VideoPlayItemClickListener(this@VideoPlayActivity)
        seekBarViewPlay.setOnSeekBarChangeListener(seekBarChangeListener)
        seekBarVideoPlayFull.setOnSeekBarChangeListener(seekBarChangeListener)
        // Both seek bars stay disabled until the presenter reports a position through onSeekVideo
        // or a stop through onStopVideo.
        seekBarViewPlay.setEnabled(false)
        seekBarVideoPlayFull.setEnabled(false)
        iBtnVideoPlayPauseResume.setOnClickListener(viewClickListener)
        iBtnVideoPlayBackFull.setOnClickListener(viewClickListener)
        ivVideoPlayBack.setOnClickListener(viewClickListener)
        ibtnVideoPlayFullScreen.setOnClickListener(viewClickListener)
        ivVideoPlayExpend.setOnClickListener(viewClickListener)
        iBtnVideoPlayPauseResumeFull.setOnClickListener(viewClickListener)
        iBtnVideoPlayNextFull.setOnClickListener(viewClickListener)
        llVideoPlayCache.setOnClickListener(viewClickListener)
        llVideoPlayShare.setOnClickListener(viewClickListener)
        ivVideoPlayGuide.setOnClickListener(viewClickListener)
        // The adapter holds recommendList itself, so responses change that list in place and then
        // call notifyDataSetChanged.
        recommendAdapter = RecommendVideoAdapter(recommendList, mContext)
        lvVideoPlayMore.adapter = recommendAdapter
        initParamsPresenter = InitVideoParamsPresenter(mContext, this)
        playPresenter = VideoPlayPresenter(this, this)
        playPresenter!!.setVideoView(gsVideoPlay)
        //音效管理器，获取音量
        mAudioManager = this@VideoPlayActivity.getSystemService(AUDIO_SERVICE) as AudioManager
        // Without an AudioManager the max is 0, which pins every swipe volume to 0; e.g. a stream
        // max of 15 with a 10-star bar becomes 10.
        mMaxVolume = if (mAudioManager != null) mAudioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC) else 0
        if (mMaxVolume > ratingBarVideoPlayVolume.getNumStars()) {
            mMaxVolume = ratingBarVideoPlayVolume.getNumStars()
        }
        // simpleGestureListener is a property initialised at construction, so it already exists
        // here.
        gestureDetector = GestureDetector(this@VideoPlayActivity, simpleGestureListener);
        //触摸事件交给VideoPlayTouchListener处理
        gsVideoPlay?.setOnTouchListener(VideoPlayTouchListener(this))
        // Cache path: vodId comes straight from the intent, so playback starts at once in
        // landscape with the detail scroll view hidden and only the title filled in.
        if (intent.hasExtra("vodId")) {//从缓存页进入
            vodId = intent.getStringExtra("vodId")
            playPresenter?.play(vodId)
            llVideoPlayBottom?.setVisibility(View.GONE)
            ivVideoPlayBack?.setVisibility(View.GONE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            flVideoPlayVideoLayout?.setLayoutParams(layoutParams)
            scrollViewVideoPlay?.setVisibility(View.GONE)
            tvVideoPlayTitleFull?.setText(intent.getStringExtra("title"))
            isFromCacheView = true
        } else {//从视频列表进入
            isFromCacheView = false
            // List path: position defaults to 0, and a missing or null data extra leaves videoList
            // empty, so the check below shows a toast and finishes the activity.
            currentIndex = intent.getIntExtra("position", 0)
            if (intent.hasExtra("data")) {
                val list = intent.getParcelableArrayListExtra<VideoItemBean>("data")
                videoList = (if (list == null) ArrayList() else list)
            }
            //跳到指定视频
            if (currentIndex < videoList.size) {
                playVideoItem(videoList[currentIndex])
            } else {
                ToastUtil.showShortToast(getString(R.string.video_not_exist))
                finish()
            }
        }
    }

    /**
     * Resets per-item state and fills the detail views from item, then starts two asynchronous
     * steps: initParams, whose setVodId callback starts playback, and a recommendation request
     * that refills recommendList.
     */
    fun playVideoItem(item: VideoItemBean) {//根据视频内容填充布局
        shareBundle = Bundle()
        shareBundle?.putString(ShareDialog.IMAGE_URL, item.thumbnail)
        shareBundle?.putString(ShareDialog.SHARE_TEXT, item.intro)
        shareBundle?.putString(ShareDialog.SHARE_TITLE, item.title)
        shareBundle?.putString(ShareDialog.SHARE_URL, NetApi.SHARE_URL + item.video_id)
        LoadingDialog.showProgressDialog(mActivity)
        videoId = item.video_id
        ivVideoPlayGuide?.setVisibility(View.GONE)
        ivVideoPlayCache?.setImageResource(R.drawable.icon_cache)
        tvVideoPlayCache?.setText(R.string.cache)
        tvVideoPlayIntroduce?.setTextColor(resources.getColor(R.color.video_black))
        // The cache button stays at not cached until a download-list event mentioning the new
        // vodId arrives.
        isCached = false
        initParamsPresenter?.initParams(item)
        tvVideoPlayTitleFull?.setText(item.title)
        tvVideoPlayDetailTitle?.setText(item.title)
        // A blank intro hides both the text and its expand toggle; a non-blank intro posts
        // IntroExpandRunnable, which runs on a later pass of the UI thread after this setText.
        if (!Util.isBlankString(item.intro)) {
            tvVideoPlayIntroduce?.setVisibility(View.VISIBLE)
            tvVideoPlayIntroduce?.setText(item.intro)
            tvVideoPlayIntroduce?.post(IntroExpandRunnable(this))
        } else {
            tvVideoPlayIntroduce?.setVisibility(View.GONE)
            ivVideoPlayExpend?.setVisibility(View.GONE)
        }
        // Counts of 10000 or more are shown in units of ten thousand by integer division, e.g.
        // 25300 gives 2.
        if (item.play_num < 10000) {
            tvVideoPlayPlayCount?.setText(getString(R.string.play_x_, item.play_num))
        } else {
            tvVideoPlayPlayCount?.setText(getString(R.string.play_x_w, item.play_num / 10000))
        }

        // Tags are rebuilt each time: removeAllViews drops the previous item's tags, and each tag
        // view is inflated with attachToRoot false and then added once.
        if (item.sorts != null && item.sorts.size > 0) {
            rlVideoPlayTag?.setVisibility(View.VISIBLE)
            flowLayoutVideoPlayTag?.removeAllViews()
            for (tag in item.sorts) {
                val tagLayout = LayoutInflater.from(mContext).inflate(R.layout.video_tag_layout,
                        flowLayoutVideoPlayTag, false)
                val tagView: TextView = tagLayout.findViewById(R.id.video_tag)
                tagView.setText(tag)
                flowLayoutVideoPlayTag?.addView(tagLayout)
            }
        } else {
            rlVideoPlayTag?.setVisibility(View.GONE)
        }
        // A null response leaves the previous list and views unchanged.
        VideoRecommendListRequest(object : BaseVipRequest.BaseDataBack<List<VideoItemBean>>() {
            override fun onResponse(response: BaseEntity<List<VideoItemBean>>?) {
                if (response == null) {
                    return
                }
                // Null hides the section; an empty list still shows it with no items.
                val data = response.data
                recommendList.clear()
                if (data != null) {
                    llVideoPlayMoreVideo?.setVisibility(View.VISIBLE)
                    recommendList.addAll(data)
                } else {
                    llVideoPlayMoreVideo?.setVisibility(View.GONE)
                }
                recommendAdapter?.notifyDataSetChanged()
                // Scrolls the detail view back to the top so the new item's header shows.
                scrollViewVideoPlay?.smoothScrollTo(0, 0)
            }
        }, VideoPlayActivity::class.java.getSimpleName()).execute()
    }

    override fun onResume() {
        super.onResume()
        // 0 and 1 tell the presenter that the activity is resuming or pausing.
        playPresenter?.activityResumeOrPause(0)
    }

    override fun onPause() {
        super.onPause()
        playPresenter?.activityResumeOrPause(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both presenters are detached after super.onDestroy.
        initParamsPresenter?.detach()
        playPresenter?.detach()
    }

    /**
     * In landscape on the list path, back first leaves fullscreen: it hides the guide and
     * fullscreen bars, forces portrait and restores the video frame to the R.dimen.y418 height.
     * Portrait, or playback from the cache page, falls through to the normal back.
     */
    override fun onBackPressed() {
        val configuration = resources.configuration
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !isFromCacheView) {
            if (ivVideoPlayGuide != null && ivVideoPlayGuide.getVisibility() == View.VISIBLE) {
                ivVideoPlayGuide?.setVisibility(View.GONE)
            }
            llVideoPlayTopFull?.setVisibility(View.GONE)
            llVideoPlayBottomFull?.setVisibility(View.GONE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.y418))
            flVideoPlayVideoLayout?.setLayoutParams(layoutParams)
            scrollViewVideoPlay?.smoothScrollTo(0, 0)
            return
        }
        super.onBackPressed()
    }

    //播放推荐列表中的视频
    fun playRecommendItem(index: Int) {
        // The current video is stopped even when index is out of range, in which case nothing
        // replaces it.
        playPresenter?.stop()
        if (index < recommendList.size) {
            val videoData = recommendList[index]
            if (videoData != null) {
                playVideoItem(videoData)
            } else {
                ToastUtil.showShortToast(getString(R.string.can_play_video))
            }
        }
    }

    //视频seek/音量/亮度滑动完后隐藏布局
    fun scheduleOverlayHide() {
        // Clearing both baselines makes the next volume or brightness swipe read fresh starting
        // values.
        startVolume = -1
        startBrightness = -1f
        // Both messages go to messageHandler after 1 ms; removing a pending MSG_HIDE_OVERLAY first
        // keeps only one of them queued, and VideoPlayHandlerCallback decides what each does.
        if (isSeeking) {
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_SEEK_OVERLAY, 1)
        }
        messageHandler.removeMessages(MSG_HIDE_OVERLAY)
        messageHandler.sendEmptyMessageDelayed(MSG_HIDE_OVERLAY, 1)
    }

    //视频SeekBar变化监听器
    private val seekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // Progress is in milliseconds, so dividing by 1000 gives whole seconds for both labels;
        // this also fires for the programmatic setProgress in onSeekVideo.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            val time = progress / 1000
            tvVideoPlayNowTime.text =Util.videoGetTime(time)
            tvVideoPlayNowTimeFull.text = Util.videoGetTime(time)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        // The seek is sent only on release, and only under the mobile-network or Wi-Fi condition;
        // otherwise no seek is sent and the bar keeps the dragged position until onSeekVideo moves
        // it.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            //SeekBarView滑动完成后
            if (SharedPreferencesUtil.isCacheByMobileNet() || NetUtil.isWIFINetWork()) {
                val progress = seekBar.progress
                playPresenter!!.seekTo(progress)
            }
        }
    }

    /**
     * Created during construction on the main thread, so messages are handled on that thread.
     */
    private val messageHandler = Handler(VideoPlayHandlerCallback(this))

    //视频界面滑动变化监听器
    private val simpleGestureListener: GestureDetector.SimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // A confirmed single tap, which is never the first tap of a double tap, toggles the
        // control bars of the current orientation and hides the other orientation's bars.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val configuration = this@VideoPlayActivity.resources.configuration
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                llVideoPlayTopFull.setVisibility(View.GONE)
                llVideoPlayBottomFull.setVisibility(View.GONE)
                if (this@VideoPlayActivity.llVideoPlayBottom.getVisibility() != View.VISIBLE) {
                    this@VideoPlayActivity.llVideoPlayBottom.setVisibility(View.VISIBLE)
                    ivVideoPlayBack.setVisibility(View.VISIBLE)
                } else {
                    this@VideoPlayActivity.llVideoPlayBottom.setVisibility(View.GONE)
                    ivVideoPlayBack.setVisibility(View.GONE)
                }
            } else {
                llVideoPlayBottom.setVisibility(View.GONE)
                ivVideoPlayBack.setVisibility(View.GONE)
                if (llVideoPlayBottomFull.getVisibility() != View.VISIBLE) {
                    llVideoPlayBottomFull.setVisibility(View.VISIBLE)
                    llVideoPlayTopFull.setVisibility(View.VISIBLE)
                } else {
                    llVideoPlayBottomFull.setVisibility(View.GONE)
                    llVideoPlayTopFull.setVisibility(View.GONE)
                }
            }
            return true
        }

        // e1 is the gesture's down event, so deltaX and deltaY are totals since the finger went
        // down, while distanceX covers only the movement since the previous scroll event.
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val oldX = e1.x
            val newX = e2.x
            val oldY = e1.y
            val newY = e2.y
            val display = this@VideoPlayActivity.getWindowManager().defaultDisplay
            val point = Point()
            display.getSize(point)
            val screenWidth = point.x
            val screenHeight = point.y
            val deltaX: Float = (newX - oldX)
            // Positive when the finger moves up, so an upward swipe raises volume or brightness.
            val deltaY: Float = (oldY - newY)
            // Mostly vertical with no seek overlay showing: the right quarter adjusts volume, the
            // left quarter brightness and the middle half nothing, each getting the fraction of
            // screen height moved, e.g. 540 px up on a 1080 px screen gives 0.5.
            if (Math.abs(deltaX) < Math.abs(deltaY) && llVideoPlaySeek.getVisibility() == View.GONE) {//属于上下滑动
                if (oldX > screenWidth * 1.0 * 3 / 4) {//右侧上下滑动音量
                    adjustVolume(deltaY / screenHeight)
                } else if (oldX < screenWidth * 1.0 / 4) {//左侧上下滑动亮度
                    adjustBrightness(deltaY / screenHeight)
                }
            } else {//属于左右滑动
                //视频时移仅在WIFI网络或者仅允许非wifi网络缓存和播放的情况下，才可以进行操作，否则弹出弹框(位于双击点击事件)
                if (flVideoPlayVolume.getVisibility() == View.GONE && flVideoPlayBrightness.getVisibility() == View.GONE && (SharedPreferencesUtil.isCacheByMobileNet() || NetUtil.isWIFINetWork())) {//非wifi网络下不可seek
                    // distanceX is previous minus current x, so negating it gives positive values
                    // for rightward movement.
                    adjustSeek(-distanceX)
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        // Double tap toggles play and pause behind the same network gate as the pause buttons.
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (SharedPreferencesUtil.isCacheByMobileNet() || NetUtil.isWIFINetWork()) {
                this@VideoPlayActivity.playPresenter!!.resumeOrPause(vodId)
            } else {
                if (!this@VideoPlayActivity.isFinishing) CustomDialog(mActivity, object : J_OnViewClickListener() {
                    override fun onViewClick(v: View) {
                        this@VideoPlayActivity.playPresenter!!.resumeOrPause(vodId)
                    }
                }, getString(R.string.sure_play_video_by_mobile_net))
            }

            return true
        }
    }

    //视频seek(滑动屏幕控制视频进度)
    fun adjustSeek(deltaX: Float) {
        // Keeps onSeekVideo from overwriting the accumulating target while the swipe lasts.
        isSeeking = true
        // Each scroll event adds the pixels moved since the previous event to seekProgress as
        // milliseconds, then clamps it to 0..max. Example: seekProgress 5000 and deltaX 300 gives
        // 5300.
        val seekDelta = deltaX.toInt()
        // The icon follows the direction of this step only, so reversing mid-swipe flips it.
        if (seekDelta > 0) {
            ivVideoPlaySeek?.setImageResource(R.drawable.icon_seek_forward)
        } else {
            ivVideoPlaySeek?.setImageResource(R.drawable.icon_seek_retreat)
        }
        llVideoPlaySeek?.setVisibility(View.VISIBLE)
        seekProgress += seekDelta
        // The small seek bar's max is the duration set by onInitVideo, or 0 after onStopVideo,
        // which pins seekProgress at 0.
        val duration = seekBarViewPlay.max
        if (seekProgress > 0) {
            if (seekProgress > duration) {
                seekProgress = duration
            }
        } else {
            seekProgress = 0
        }
        val newTime = Util.videoGetTime(seekProgress / 1000)
        val allTime = Util.videoGetTime(duration / 1000)
        // Shows target/total with only the target part coloured red.
        val spannableString = SpannableString(newTime + "/" + allTime)
        spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.video_red)), 0, newTime.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tvVideoPlaySeekTime?.setText(spannableString)
    }

    //右侧滑动调整音量
    fun adjustVolume(deltaY: Float) {
        // The first event of a swipe records the starting stream volume and shows the volume
        // overlay.
        if (startVolume == -1) {
            //获取手机当前的音量设置
            startVolume = mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (startVolume < 0) startVolume = 0//如果音量没有设置,则默认是静音
            //设置可见性
            flVideoPlayVolume?.setVisibility(View.VISIBLE)
        }
        //滑动占屏幕高度的比例乘以最大音量为音量的变化量
        var index: Int = (deltaY * mMaxVolume).toInt() + startVolume
        // The target volume is the starting volume plus the swipe fraction times mMaxVolume,
        // truncated and clamped to 0..mMaxVolume; e.g. start 4, max 10 and deltaY 0.35 give 4 + 3
        // = 7.
        if (index > mMaxVolume) {
            index = mMaxVolume
        } else if (index < 0) {
            index = 0
        }
        // The rating bar mirrors the level and the label switches to mute at 0; setStreamVolume
        // with flags 0 shows no system volume UI.
        ratingBarVideoPlayVolume?.setRating(index.toFloat())
        if (index > 0) {
            tvVideoPlayVolume?.setText(R.string.volume)
            ivVideoPlayVolume?.setImageResource(R.drawable.icon_volume)
        } else {
            tvVideoPlayVolume?.setText(R.string.mute)
            ivVideoPlayVolume?.setImageResource(R.drawable.icon_volume_no)
        }
        //设置系统音量
        mAudioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0)
    }

    //左侧滑动调整亮度
    fun adjustBrightness(deltaY: Float) {
        // A negative window brightness means the window follows the system setting, so an unset or
        // zero value starts the swipe from 0.5.
        if (startBrightness < 0) {
            startBrightness = window.attributes.screenBrightness
            if (startBrightness <= 0.00f) startBrightness = 0.50f
            if (startBrightness < 0.01f) startBrightness = 0.01f
            //设置可见性
            flVideoPlayBrightness?.setVisibility(View.VISIBLE)
        }
        var attributesHolder = getWindow().getAttributes()
        // Unlike volume, deltaY is added directly, so a swipe over the full screen height changes
        // brightness by 1.0; e.g. start 0.5 and deltaY 0.3 give 0.8, kept within 0.01..1.
        attributesHolder.screenBrightness = (deltaY + startBrightness);
        if (attributesHolder.screenBrightness > 1.0f) {
            attributesHolder.screenBrightness = 1.0f
        } else if (attributesHolder.screenBrightness < 0.01f) {
            attributesHolder.screenBrightness = 0.01f
        }
        // Assigning the attributes back to the window applies the new brightness.
        getWindow().attributes = attributesHolder
        // The rating uses 20 steps of 5 percent each: 0.8 gives 80 and 17 stars, 1.0 gives 20
        // stars and 0.01 gives 1 star.
        val brightness = attributesHolder.screenBrightness * 100
        if (brightness >= 95) {
            ratingBarVideoPlayBrightness?.setRating(20f)
        } else if (brightness >= 90 && brightness < 95) {
            ratingBarVideoPlayBrightness?.setRating(19f)
        } else if (brightness >= 85 && brightness < 90) {
            ratingBarVideoPlayBrightness?.setRating(18f)
        } else if (brightness >= 80 && brightness < 85) {
            ratingBarVideoPlayBrightness?.setRating(17f)
        } else if (brightness >= 75 && brightness < 80) {
            ratingBarVideoPlayBrightness?.setRating(16f)
        } else if (brightness >= 70 && brightness < 75) {
            ratingBarVideoPlayBrightness?.setRating(15f)
        } else if (brightness >= 65 && brightness < 70) {
            ratingBarVideoPlayBrightness?.setRating(14f)
        } else if (brightness >= 60 && brightness < 65) {
            ratingBarVideoPlayBrightness?.setRating(13f)
        } else if (brightness >= 55 && brightness < 60) {
            ratingBarVideoPlayBrightness?.setRating(12f)
        } else if (brightness >= 50 && brightness < 55) {
            ratingBarVideoPlayBrightness?.setRating(11f)
        } else if (brightness >= 45 && brightness < 50) {
            ratingBarVideoPlayBrightness?.setRating(10f)
        } else if (brightness >= 40 && brightness < 45) {
            ratingBarVideoPlayBrightness?.setRating(9f)
        } else if (brightness >= 35 && brightness < 40) {
            ratingBarVideoPlayBrightness?.setRating(8f)
        } else if (brightness >= 30 && brightness < 35) {
            ratingBarVideoPlayBrightness?.setRating(7f)
        } else if (brightness >= 25 && brightness < 30) {
            ratingBarVideoPlayBrightness?.setRating(6f)
        } else if (brightness >= 20 && brightness < 25) {
            ratingBarVideoPlayBrightness?.setRating(5f)
        } else if (brightness >= 15 && brightness < 20) {
            ratingBarVideoPlayBrightness?.setRating(4f)
        } else if (brightness >= 10 && brightness < 15) {
            ratingBarVideoPlayBrightness?.setRating(3f)
        } else if (brightness >= 5 && brightness < 10) {
            ratingBarVideoPlayBrightness?.setRating(2f)
        } else if (brightness >= 0 && brightness < 5) {
            ratingBarVideoPlayBrightness?.setRating(1f)
        }
    }

    /**
     * Reacts to network change and download list events after the base class handles the event.
     */
    override fun onEventMainThread(event: EventBusEntity) {
        super.onEventMainThread(event)
        when (event.id) {
            // Only while playing: resumeOrPause pauses, the seek bars are disabled, and the
            // dialog's confirm resumes playback and re-enables them.
            R.id.eventbus_network_change_on_not_wifi -> {//非wifi网络下暂停播放，弹出dialog
                if (playPresenter!!.isPlaying()) {
                    playPresenter?.resumeOrPause(vodId)
                    seekBarViewPlay?.setEnabled(false);
                    seekBarVideoPlayFull?.setEnabled(false);
                    CustomDialog(mActivity, object : J_OnViewClickListener() {
                        override fun onViewClick(v: View) {
                            playPresenter?.resumeOrPause(vodId)
                            seekBarViewPlay?.setEnabled(true);
                            seekBarVideoPlayFull?.setEnabled(true);
                        }
                    }, getString(R.string.sure_play_video_by_mobile_net))
                }
            }
            R.id.eventbus_update_downloader_data -> {//根据视频缓存情况，更新视频缓存view
                // The payload is cast unchecked to a list of download entities.
                val entities = event.data as List<VodDownLoadEntity>
                // The button resets to not cached, then the first entry whose downLoadId equals
                // vodId marks it cached, shown as finished for FINISH status and as caching for
                // any other status.
                ivVideoPlayCache?.setImageResource(R.drawable.icon_cache)
                tvVideoPlayCache?.setText(R.string.cache)
                tvVideoPlayCache?.setTextColor(resources.getColor(R.color.video_black))
                isCached = false
                if (entities.isNotEmpty()) {
                    for (entity in entities) {
                        if (entity.downLoadId == vodId) {
                            isCached = true
                            if (entity.getnStatus() == VodDownLoadStatus.FINISH.status) {//缓存完成
                                ivVideoPlayCache?.setImageResource(R.drawable.icon_cached)
                                tvVideoPlayCache?.setText(R.string.has_cached)
                                tvVideoPlayCache?.setTextColor(resources.getColor(R.color.contract_text_gray))
                            } else {
                                ivVideoPlayCache?.setImageResource(R.drawable.icon_caching)
                                tvVideoPlayCache?.setText(R.string.is_caching)
                                tvVideoPlayCache?.setTextColor(resources.getColor(R.color.video_red))
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    //发起下载操作
    fun postDownloadStart() {
        // The download request goes out through VipEventManager with vodId and true; the cache
        // button only changes when an eventbus_update_downloader_data event arrives.
        val entity = EventBusEntity(R.id.eventbus_video_download_start, VideoEventBusEntity(vodId, true))
        VipEventManager.getInstance().postEvent(entity)
    }

    /**
     * Stores the id and posts a request for the download list so the cache button can reflect it,
     * then plays directly or, off Wi-Fi without permission, hands off to MobileNetPlayRunnable on
     * the UI thread.
     */
    override fun setVodId(vodId: String) {//InitVideoParamsPresenter回调
        this.vodId = vodId
        val data = EventBusEntity(R.id.eventbus_video_download_list_data)
        VipEventManager.getInstance().postEvent(data)
        if (SharedPreferencesUtil.isCacheByMobileNet() || NetUtil.isWIFINetWork()) {
            playPresenter?.play(vodId)
        } else {
            runOnUiThread(MobileNetPlayRunnable(this))
        }
    }

    override fun onVideoStart() {//VideoPlayPresenter回调
        if (!Util.isBlankString(videoId)) {
            // Sent on every start; skipped on the cache path, where videoId stays empty.
            VideoPlayRequest(VideoPlayActivity::class.java.getSimpleName()).execute(videoId)
        }
    }

    /**
     * allLength is in milliseconds and becomes the max of both seek bars, so progress,
     * seekProgress and seek positions share that unit; e.g. 125000 gives a 125-second label.
     */
    override fun onInitVideo(allLength: Int) {//VideoPlayPresenter回调
        seekBarViewPlay?.setMax(allLength);
        seekBarVideoPlayFull?.setMax(allLength);
        val time = Util.videoGetTime(allLength / 1000)
        tvVideoPlayAllTime?.setText(time)
        tvVideoPlayAllTimeFull?.setText(time)
        iBtnVideoPlayPauseResume?.setImageResource(R.drawable.icon_pause)
        iBtnVideoPlayPauseResumeFull?.setImageResource(R.drawable.icon_pause_full)
    }

    /**
     * Max 0 on both bars pins progress at 0 and makes adjustSeek clamp to 0 until the next
     * onInitVideo.
     */
    override fun onStopVideo() {//VideoPlayPresenter回调
        seekBarViewPlay?.setMax(0)
        seekBarVideoPlayFull?.setMax(0)
        seekBarViewPlay?.setEnabled(true);
        seekBarVideoPlayFull?.setEnabled(true);
        val time = Util.videoGetTime(0)
        tvVideoPlayNowTime?.setText(time)
        tvVideoPlayNowTimeFull?.setText(time)
        iBtnVideoPlayPauseResume?.setImageResource(R.drawable.icon_play)
        iBtnVideoPlayPauseResumeFull?.setImageResource(R.drawable.icon_play_full)
    }

    override fun onPauseVideo() {//VideoPlayPresenter回调
        iBtnVideoPlayPauseResume?.setImageResource(R.drawable.icon_play)
        iBtnVideoPlayPauseResumeFull?.setImageResource(R.drawable.icon_play_full)
    }

    override fun onResumeVideo() {//VideoPlayPresenter回调
        iBtnVideoPlayPauseResumeFull?.setImageResource(R.drawable.icon_pause_full);
        iBtnVideoPlayPauseResume?.setImageResource(R.drawable.icon_pause);
    }

    override fun onSeekVideo(position: Int) {//VideoPlayPresenter回调
        // Each position update enables the bars and moves both of them, which also refreshes the
        // labels through onProgressChanged.
        if (!isSeeking) seekProgress = position
        seekBarViewPlay?.setEnabled(true);
        seekBarVideoPlayFull?.setEnabled(true);
        seekBarViewPlay?.setProgress(position)
        seekBarVideoPlayFull?.setProgress(position)
        val time = Util.videoGetTime(position / 1000)
        tvVideoPlayNowTime?.setText(time)
        tvVideoPlayNowTimeFull?.setText(time)
    }

    companion object {
        /**
         * What codes for messageHandler, posted by scheduleOverlayHide.
         */
        private val MSG_HIDE_OVERLAY = 1
        private val MSG_HIDE_SEEK_OVERLAY = 2
    }

    override fun pageName(): String {
        return "视频详情"
    }
}
