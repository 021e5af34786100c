/*
 * Receives player lifecycle events; onInitVideo carries the total length and onSeekVideo the
 * target position.
 */
package com.evsanix.viponetoone.ui.view.video;

/**
 * 播放器状态的回调，时间以毫秒计
 */
public interface IVideoPlayer {
    void onVideoStart();

    void onInitVideo(int allLength);

    void onStopVideo();

    void onPauseVideo();

    void onResumeVideo();

    void onSeekVideo(int position);
}
