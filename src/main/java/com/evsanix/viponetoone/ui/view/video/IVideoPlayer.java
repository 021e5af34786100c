package com.evsanix.viponetoone.ui.view.video;

/**
 * 播放器状态的回调（written for this build from its callers: VideoPlayPresenter,
 * VideoPlayHandlerCallback2, VideoPlayActivity）; times in milliseconds
 */
public interface IVideoPlayer {
    void onVideoStart();

    void onInitVideo(int allLength);

    void onStopVideo();

    void onPauseVideo();

    void onResumeVideo();

    void onSeekVideo(int position);
}
