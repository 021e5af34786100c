package com.evsanix.viponetoone.ui.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.media.VODPlayer;
import com.gensee.view.GSVideoView;
import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.ui.base.LoadingDialog;
import com.evsanix.viponetoone.ui.view.video.IVideoPlayer;
import com.evsanix.viponetoone.util.ToastUtil;
import com.evsanix.viponetoone.util.Util;

import java.io.File;
import java.util.List;

import unnamed.VideoPlayPresenterHandlerCallback;

/**
 * SDK callbacks are turned into handler messages handled by VideoPlayPresenterHandlerCallback. The Handler
 * binds to the constructing thread's Looper, so construct this on a thread that has one.
 */
public class VideoPlayPresenter implements VODPlayer.OnVodPlayListener {
    private static final String TAG = "VideoPlayPresenter";

    private final int MSG_INIT = 1;
    private final int MSG_PLAY_STOP = 2;
    private final int MSG_POSITION = 3;
    private final int MSG_VIDEO_SIZE = 4;
    private final int MSG_PAGE_SIZE = 5;
    private final int MSG_SEEK = 6;
    private final int MSG_AUDIO_LEVEL = 7;
    private final int MSG_ERROR = 8;
    private final int MSG_PAUSE = 9;
    private final int MSG_RESUME = 10;
    private final static int MSG_VIDEO_START = 11; // video视频开始

    private Handler handler = new Handler(new VideoPlayPresenterHandlerCallback(this));

    private VODPlayer vodPlayer;

    private IVideoPlayer player;

    private Activity mActivity;

    private boolean pausedByActivity;

    /**
     * 0 playing, 1 paused, 3 stopped. The handler callback can change it through setPlayState().
     */
    private int playState = 0;

    private String vodId = "";

    public int setPlayState(int state) {
        playState = state;
        return state;
    }

    public IVideoPlayer getPlayer() {
        return player;
    }

    public String getPlayErrorMessage(int code) {
        return buildPlayErrorMessage(code);
    }

    public VideoPlayPresenter(IVideoPlayer player, Activity activity) {
        this.player = player;
        this.vodPlayer = new VODPlayer();
        mActivity = activity;
        pausedByActivity = false;
        // Starts stopped so the first resumeOrPause() begins playback.
        playState = 3;
    }

    public void setVideoView(GSVideoView gsVideoView) {
        vodPlayer.setGSVideoView(gsVideoView);
    }

    public void detach() {
        // Stop runs before release so the player still receives onStopVideo().
        stop();

        if (vodPlayer != null) {
            vodPlayer.release();
        }
    }

    /**
     * @param id  vod id
     */
    public void play(String id) {
        if (Util.INSTANCE.isBlankString(id)) {
            ToastUtil.showShortToast("路径不对");
            // A blank id leaves the state stopped and plays nothing.
            playState = 3;

        } else {
            vodId = id;

            // 视频已缓存到本地，则播放本地视频文件
            String filePath = SharedPreUtil.get("videoCache", vodId, "");

            // The local file is used only if a path is recorded under this id in "videoCache" and
            // the file still exists. Otherwise the video streams by id.
            if (!Util.INSTANCE.isBlankString(filePath) && new File(filePath).exists()) {
                vodPlayer.play(filePath, this, Util.INSTANCE.getVideoCachePath());

            } else {
                vodPlayer.play(vodId, this, Util.INSTANCE.getVideoCachePath());
            }

        }
    }

    /**
     * Whether video is playing
     */
    public boolean isPlaying() {
        return playState == 0;
    }

    /**
     * Resume or Pause video
     */
    public void resumeOrPause(String id) {
        // Other states do nothing. The loading dialog is shown only for a fresh start.
        if (playState == 3) {
            // Show loading dialog while buffering video content.
            if (!Util.INSTANCE.isBlankString(id)) {
                LoadingDialog.showProgressDialog(mActivity);
            }
            play(id);

        } else if (playState == 0) {
            vodPlayer.pause();

        } else if (playState == 1) {
            vodPlayer.resume();
        }
    }

    /**
     * Pause or resume video along with the activity
     */
    public void activityResumeOrPause(int state) {
        // 1 means the activity is pausing, and any other value resumes. pausedByActivity makes
        // sure only a video paused here is resumed, not one the user paused.
        if (state == 1) {
            if (playState == 0) {
                pausedByActivity = true;
                vodPlayer.pause();
            }

        } else { // Resume video
            if (pausedByActivity) {
                vodPlayer.resume();
            }
            pausedByActivity = false;
        }
    }

    /**
     * Stop video
     */
    public void stop() {
        // The guard stops the player from being stopped twice and the player from being notified
        // twice.
        if (vodPlayer != null && playState != 3) { // Video is not stopped.
            vodPlayer.stop();
            playState = 3;
            player.onStopVideo();
        }
    }

    /**
     * 快进或退
     */
    public void seekTo(int position) {
        if (vodPlayer != null) { // Video is playing
            if (playState == 0) {
                vodPlayer.seekTo(position);

            } else if (playState == 1) { // Video is paused: the seek callback marks it playing, so it resumes.
                vodPlayer.seekTo(position);
                vodPlayer.resume();

            } else { // Video is stopped
                // When stopped, the position is ignored and playback restarts. If play() never
                // got an id, vodId is "" and only the toast appears.
                play(vodId); // replay
            }
        }
    }

    /**
     * Called when loading video resource has been completed.
     *
     * @param code            state code
     * @param hasVideo        is video in this record
     * @param videoDuration   video duration
     * @param iDocInfoList    documentation information
     * @see DocInfo
     */
    @Override
    public void onInit(int code, boolean hasVideo, int videoDuration, List<DocInfo> iDocInfoList) {
        J_Log.e(TAG, "onInit");
        Message msg = new Message();
        msg.what = MSG_INIT;
        // Only the duration is forwarded. code, hasVideo and the doc list are dropped.
        msg.obj = videoDuration;
        handler.sendMessage(msg);
    }

    /**
     * Called when playback has been finished
     */
    @Override
    public void onPlayStop() {
        J_Log.e(TAG, "onPlayStop");
        handler.sendMessage(handler.obtainMessage(MSG_PLAY_STOP, 0));
    }

    /**
     * pos playback position
     */
    @Override
    public void onPosition(int pos) {
        J_Log.e(TAG, "onPosition pos = " + pos);
        handler.sendMessage(handler.obtainMessage(MSG_POSITION, pos));
    }

    /**
     * Called when the video resolution is confirmed.
     */
    @Override
    public void onVideoSize(int width, int height, int extra) {
        J_Log.e(TAG, "onVideoSize");
        handler.sendMessage(handler.obtainMessage(MSG_VIDEO_SIZE, 0));
    }

    /**
     * pageIndex   page index
     */
    @Override
    public void onPageSize(int pageIndex, int pageSize, int extra) {
        J_Log.e(TAG, "onPage pos = " + pageIndex);
        handler.sendMessage(handler.obtainMessage(MSG_PAGE_SIZE, pageIndex));
    }

    /**
     * Called when seek has been completed.
     *
     * @param position Position of seek completed
     */
    @Override
    public void onSeek(int position) {
        J_Log.e(TAG, "onSeek");
        handler.sendMessage(handler.obtainMessage(MSG_SEEK, position));
    }

    @Override
    public void onAudioLevel(int level) {
        handler.sendMessage(handler.obtainMessage(MSG_AUDIO_LEVEL, level));
    }

    @Override
    public void onChat(List<ChatMsg> chatMsgs) {
    }

    @Override
    public void onError(int errorCode) {
        J_Log.e(TAG, "onError--->" + errorCode);
        handler.sendMessage(handler.obtainMessage(MSG_ERROR, errorCode));
    }

    /**
     * 通知暂停播放的回调
     */
    @Override
    public void onPlayPause() {
        J_Log.e(TAG, "onPlayPause");
        handler.sendMessage(handler.obtainMessage(MSG_PAUSE, 0));
    }

    /**
     * 通知恢复播放的回调
     */
    @Override
    public void onPlayResume() {
        J_Log.e(TAG, "onPlayResume");
        handler.sendMessage(handler.obtainMessage(MSG_RESUME, 0));

    }

    /**
     * 当视频数据开始进行缓冲或者停止缓冲时回调 <br>
     */
    @Override
    public void onCaching(boolean start) {
        J_Log.e(TAG, "onCaching");
    }

    /**
     * 视频开始播放时回调
     */
    @Override
    public void onVideoStart() {
        J_Log.e(TAG, "onVideoStart");
        handler.sendMessage(handler.obtainMessage(MSG_VIDEO_START));
    }

    /**
     * 构建错误根据错误码
     */
    private String buildPlayErrorMessage(int code) {
        // Unknown codes, including 0 and negatives, get the generic message.
        switch (code) {
            case 1:
                return "播放失败";
            case 2:
                return "暂停失败";
            case 3:
                return "恢复失败";
            case 4:
                return "停止失败";
            case 5:
                return "进度变化失败";
            default:
                return "视频播放失败";
        }
    }

}
