/*
 * Relays VodDownLoader download events to VideoDownloaderPresenter. Every callback records the
 * download id as current, logs it and refreshes the presenter's data. On finish, the video path is
 * also stored under its id. A download-finished event is posted on the app event bus at most once
 * every three minutes per agent uid, and the last post time is kept in shared preferences.
 */
package unnamed;

import com.gensee.download.VodDownLoader;
import com.evsanix.agent.j_libs.data.entity.EventBusEntity;
import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.agent.j_libs.managers.VipEventManager;
import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.ui.presenter.VideoDownloaderPresenter;

public class VideoDownloadListener implements VodDownLoader.OnDownloadListener {

    private final VideoDownloaderPresenter presenter;

    public VideoDownloadListener(VideoDownloaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onDLFinish(String downLoadId, final String videoPath) {
        J_Log.e("OnDownloadListener", "onDLFinish downLoadId = " + downLoadId);
        presenter.setCurrentDownloadId(downLoadId);
        // 保存已缓存的视频ID和地址
        SharedPreUtil.save("videoCache", downLoadId, videoPath);
        // 距上次通知超过三分钟才发送下载完成事件
        long lastDlTime = SharedPreUtil.get(VipCache.getAgent().uid, "dlTime", 0L);
        long time = System.currentTimeMillis();
        // The window is 180000 ms. The time is saved only when an event is sent, so a finish two
        // minutes after the last sent event posts nothing.
        if (time - lastDlTime > 1000 * 60 * 3) {
            SharedPreUtil.save(VipCache.getAgent().uid, "dlTime", time);
            EventBusEntity eventBusEntity =
                    new EventBusEntity(R.id.eventbus_video_download_finish);
            VipEventManager.getInstance().postEvent(eventBusEntity);
        }
        // The presenter refreshes whether or not the finish event was posted.
        presenter.updateData();
    }

    @Override public void onDLPosition(String downLoadId, int position) {
        presenter.setCurrentDownloadId(downLoadId);
        J_Log.e("OnDownloadListener",
                "onDLPosition downLoadId = " + downLoadId + " percent = " + position);
        presenter.updateData();
    }

    @Override public void onDLPrepare(String downLoadId) {
        presenter.setCurrentDownloadId(downLoadId);
        J_Log.e("OnDownloadListener", "onDLPrepare downLoadId = " + downLoadId);
        presenter.updateData();
    }

    @Override public void onDLStart(String downLoadId) {
        presenter.setCurrentDownloadId(downLoadId);
        J_Log.e("OnDownloadListener", "onDLStart downLoadId = " + downLoadId);
        presenter.updateData();
    }

    @Override public void onDLStop(String downLoadId) {
        presenter.setCurrentDownloadId(downLoadId);
        J_Log.e("OnDownloadListener", "onDLStop downLoadId = " + downLoadId);
        presenter.updateData();
    }

    @Override public void onDLError(String downLoadId, int error) {
        presenter.setCurrentDownloadId(downLoadId);
        J_Log.e("OnDownloadListener",
                "onDLError downLoadId = " + downLoadId + " errorCode = " + error);
        presenter.updateData();
    }
}
