// Stand-in for the gensee VOD SDK (com.gensee.media.VODPlayer): holds only what the app calls.
package com.gensee.media;

import android.os.Handler;
import android.os.Looper;

import com.gensee.download.VodDownLoader;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.VodObject;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays nothing: a timer stands in for playback. play() takes a vod id that a VodSite found, or
 * the path of a downloaded file, reports onInit with the recording's length and onVideoStart,
 * then onPosition every second until onPlayStop at the end. An unknown id gives onError(1). When
 * neither the site nor the downloader knows the length, 60 seconds stand in. Callbacks arrive on
 * the main thread.
 */
public class VODPlayer {

    private static final int TICK = 1000;
    private static final int UNKNOWN_LENGTH = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GSVideoView videoView;
    private OnVodPlayListener listener;
    private int duration;
    private int position;
    private boolean playing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || listener == null) return;
            position = Math.min(position + TICK, duration);
            listener.onPosition(position);
            if (position >= duration) {
                playing = false;
                listener.onPlayStop();
            } else {
                handler.postDelayed(this, TICK);
            }
        }
    };

    public void setGSVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public boolean play(String idOrPath, final OnVodPlayListener listener, String cacheDir) {
        handler.removeCallbacks(tick);
        this.listener = listener;
        playing = false;
        position = 0;
        long length;
        VodObject vod = VodSite.find(idOrPath);
        if (vod != null) {
            length = vod.getDuration();
        } else if (idOrPath != null && new File(idOrPath).isFile()) {
            length = videoView == null ? 0 : VodDownLoader.durationOf(videoView.getContext(), idOrPath);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onError(1);
                }
            });
            return false;
        }
        duration = length > 0 ? (int) length : UNKNOWN_LENGTH;
        playing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!playing || VODPlayer.this.listener != listener) return;
                listener.onInit(0, true, duration, new ArrayList<DocInfo>());
                listener.onVideoStart();
                handler.postDelayed(tick, TICK);
            }
        });
        return true;
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        handler.removeCallbacks(tick);
        if (listener != null) listener.onPlayPause();
    }

    public void resume() {
        if (playing || listener == null || duration == 0 || position >= duration) return;
        playing = true;
        listener.onPlayResume();
        handler.postDelayed(tick, TICK);
    }

    public void stop() {
        playing = false;
        duration = 0;
        handler.removeCallbacks(tick);
    }

    public void seekTo(int ms) {
        if (listener == null || duration == 0) return;
        position = Math.max(0, Math.min(ms, duration));
        listener.onSeek(position);
    }

    public void release() {
        stop();
        listener = null;
    }

    public interface OnVodPlayListener {
        void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos);

        void onPlayStop();

        void onPosition(int position);

        void onVideoSize(int position, int videoWidth, int videoHeight);

        void onPageSize(int position, int width, int height);

        void onSeek(int position);

        void onAudioLevel(int level);

        void onChat(List<ChatMsg> chatMsgs);

        void onError(int errCode);

        void onPlayPause();

        void onPlayResume();

        void onCaching(boolean isCaching);

        void onVideoStart();
    }
}
