/*
 * Manages video downloads through the SDK's VodDownLoader and tracks which downloads belong to
 * which account. Two comma-terminated id lists live in the videoCache preferences: one keyed by
 * the current uid, and one shared by all accounts. An id appears in the shared list once for each
 * account that downloaded it. Downloading adds the id to both lists. Deleting removes it from the
 * user list and removes one occurrence from the shared list; only when no occurrence remains is
 * the SDK task deleted and the id's own entry cleared. attach must run before the download
 * operations, and every change ends in updateData, which posts the current user's tasks as an
 * event.
 */
package com.evsanix.viponetoone.ui.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.download.VodDownLoader;
import com.evsanix.agent.j_libs.data.entity.EventBusEntity;
import com.evsanix.agent.j_libs.managers.VipEventManager;
import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.util.ToastUtil;
import com.evsanix.viponetoone.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.VideoDownloadListener;

public class VideoDownloaderPresenter {

    private final String TAG = "OnDownloadListener";

    @Nullable
    private VodDownLoader downloader;

    /**
     * Created once in the constructor and handed to the SDK on every attach. The listener is built
     * around this presenter.
     */
    private VodDownLoader.OnDownloadListener downloadListener;

    /**
     * 用户id为key,缓存当前用户下载的视频id，用于查询当前用户有多少缓存视频，在下载列表显示
     */
    private String uidCacheKey = "download_video_cache_by_uid_" + VipCache.getAgent().uid;

    /**
     * 用于记录当前全部已下载和正在下载的视频，无唯一id限制全部记录。用于清理指定账号缓存视频时使用
     */
    private String allCacheKey = "download_video_cache_by_all";

    /**
     * Id of the download the user is actively running. updateData shows every other BEGIN or START
     * task of this user as STOP, so while this is empty all of them appear stopped.
     */
    private String currentDownloadId = "";

    private final String dlTimeKey = "dlTime";

    public VideoDownloaderPresenter() {
        this.downloadListener = new VideoDownloadListener(this);
    }

    public String setCurrentDownloadId(String id) {
        currentDownloadId = id;
        return id;
    }


    public void attach(Context context) {
        // The SDK gets the listener and the cache directory here. Until this runs, downloader is
        // null and every download operation does nothing.
        downloader = VodDownLoader.instance(context, downloadListener, Util.INSTANCE.getVideoCachePath());
    }

    public void detach() {
        if (downloader != null) {
            // The downloader is released before the field is cleared, so a second detach is a
            // no-op.
            downloader.release();
            downloader = null;
        }
    }

    public void downloadAll() {
        if (downloader != null) {
            // Starts the SDK queue without an id. The per-user and shared lists are left
            // unchanged.
            downloader.download();
        }
    }


    /**
     * 并不是删除全部缓存，只删除当前账号下的缓存
     */
    public void delAll() {
        if (downloader != null) {
            List<VodDownLoadEntity> downLoadList = downloader.getDownloadList();
            // 存储要删除的下载任务
            List<VodDownLoadEntity> listDel = new ArrayList<>();

            // 获取当前账号下载列表，并通过下载id删除该账号下全部视频缓存
            String uidCache = SharedPreUtil.get("videoCache", uidCacheKey, "");
            // 若当前用户有下载记录，则删除当前用户的缓存视频下载
            if (!Util.INSTANCE.isBlankString(uidCache)) {
                // For example, a stored value of "a,b," splits to [a, b]. split drops trailing
                // empty strings, so the final comma adds no empty id.
                String[] idList = uidCache.split(",");
                for (int ii = 0; ii < idList.length; ii++) {
                    String id = idList[ii];
                    for (int jj = 0; jj < downLoadList.size(); jj++) {
                        VodDownLoadEntity vodEntity = downLoadList.get(jj);
                        // Only ids that the SDK still lists are collected. Ids recorded for the
                        // user but missing from the SDK are skipped.
                        if (vodEntity.getDownLoadId().equals(id)) {
                            listDel.add(vodEntity);
                        }
                    }

                }
                // 删除当前用户缓存任务记录
                SharedPreUtil.save("videoCache", uidCacheKey, "");
            }

            // This is read after the user list was cleared, and each collected id removes one
            // occurrence. For example, a shared list of "a,a,b," minus a and b becomes "a,", so
            // another account still holds a.
            String allCache = SharedPreUtil.get("videoCache", allCacheKey, "");
            if (!Util.INSTANCE.isBlankString(allCache)) {

                //清除all中的当前用户下载任务
                for (int ii = 0; ii < listDel.size(); ii++) {
                    VodDownLoadEntity entity = listDel.get(ii);
                    // 清除allcache中当前用户清除的缓存
                    allCache = allCache.replaceFirst(entity.getDownLoadId() + ",", "");
                }

                // 记录all中的下载任务
                SharedPreUtil.save("videoCache", allCacheKey, allCache);
            }

            // 将当前用户下载视频的下载id与所有用户的下载任务做对比，若all中无当前用户删除的任务的id，则将该下载任务删除
            if (listDel.size() > 0) {
                for (VodDownLoadEntity entity : listDel
                        ) {
                    String id = entity.getDownLoadId();
                    // The check runs against the reduced shared list. In the example a remains, so
                    // its task is kept, while b is deleted from the SDK and its saved entry is
                    // emptied.
                    if (!allCache.contains(id + ",")) {
                        downloader.delete(id);
                        SharedPreUtil.save("videoCache", id, "");
                    }
                }
            }

            // Republishes even when no task matched.
            updateData();
        }
    }


    /**
     * 删除当前账号下的该条缓存视频：先从缓存列表中删除该下载id，其他用户都没有该任务时再删除下载任务
     *
     * @param id 视频统一的下载id，唯一
     */
    public void deleteDownload(String id) {
        if (downloader != null && !Util.INSTANCE.isBlankString(id)) {
            String target = id + ",";
            // 获取当前用户下载任务信息
            String user = SharedPreUtil.get("videoCache", uidCacheKey, "");
            if (!Util.INSTANCE.isBlankString(user)) {
                // Every occurrence is removed from the user list, while the shared list below
                // loses only one occurrence.
                String str = user.replaceAll(target, "");
                SharedPreUtil.save("videoCache", uidCacheKey, str);
            }

            // 先删除上面缓存的当前下载任务的id，之后再判断是否其他用户也有这个视频的下载任务。
            // 若没有，则在下载工具中删除这个下载任务。
            String all = SharedPreUtil.get("videoCache", allCacheKey, "");

            if (!Util.INSTANCE.isBlankString(all)) {
                String str = all.replaceFirst(target, "");
                SharedPreUtil.save("videoCache", allCacheKey, str);
                all = str;
            }

            // This also runs when the shared list was blank. An empty string contains no target,
            // so the task is deleted.
            if (!all.contains(target)) {
                downloader.delete(id);
                SharedPreUtil.save("videoCache", id, "");
            }

            updateData();
        }
    }

    /**
     * 删除列表中视频的缓存
     *
     * @param list 删除的下载id列表
     */
    public void delList(List<String> list) {
        if (downloader != null) {
            // 获取当前用户下载任务信息
            String user = SharedPreUtil.get("videoCache", uidCacheKey, "");
            if (!Util.INSTANCE.isBlankString(user)) {
                for (int ii = 0; ii < list.size(); ii++) {
                    String id = list.get(ii);
                    // For example, a user list of "a,b,c," with a and c removed becomes "b,".
                    user = user.replaceAll(id + ",", "");
                }
                // 记录当前用户下载任务列表
                SharedPreUtil.save("videoCache", uidCacheKey, user);
            }

            String all = SharedPreUtil.get("videoCache", allCacheKey, "");
            if (!Util.INSTANCE.isBlankString(all)) {
                for (int ii = 0; ii < list.size(); ii++) {
                    all = all.replaceFirst(list.get(ii) + ",", "");
                }
                SharedPreUtil.save("videoCache", allCacheKey, all);
            }

            // 其他用户仍有的下载任务不删除
            Iterator<String> iterator = list.iterator();
            // The caller's list is filtered in place, so it must support remove. Afterwards it
            // holds only the ids deleted from the SDK.
            while (iterator.hasNext()) {
                if (all.contains(iterator.next() + ",")) {
                    iterator.remove();
                }
            }

            if (list.size() > 0) {
                // All remaining ids are deleted in one batch call before their saved entries are
                // emptied.
                downloader.delete(list);
                for (String id : list
                        ) {
                    // 删除下载任务记录缓存
                    SharedPreUtil.save("videoCache", id, "");
                }
            }

            updateData();
        }
    }


    public void download(String id, boolean showToast) {
        if (downloader != null && !Util.INSTANCE.isBlankString(id)) {
            downloader.setAutoDownloadNext(true);
            // 设置自动下载队列里面的下一个任务后添加下载任务
            int nRet = downloader.download(id);

            // Each result code only selects a toast text, which is shown when showToast is set.
            // Any unlisted code uses the default message.
            switch (nRet) {
                case 0:
                    if (showToast) {
                        ToastUtil.showCustomRedToast(
                                AppController.getInstance().getString(R.string.download_video_start));
                    }
                    break;
                case 1:
                    if (showToast) {
                        ToastUtil.showCustomToast("录制件已在下载队列中");
                    }
                    break;
                case 2:
                    if (showToast) {
                        ToastUtil.showCustomToast("当前已有缓存任务,已经添加到缓存列表");
                    }
                    break;
                case 3:
                    if (showToast) {
                        ToastUtil.showCustomToast("SD卡异常");
                    }
                    break;
                case 4:
                    if (showToast) {
                        ToastUtil.showCustomToast("目标不存在");
                    }
                    break;
                case 5:
                    if (showToast) {
                        ToastUtil.showCustomToast("传入参数为空");
                    }
                    break;
                case 6:
                    if (showToast) {
                        ToastUtil.showCustomToast("下载地址为空");
                    }
                    break;
                default:
                    if (showToast) {
                        ToastUtil.showCustomToast("该视频不能下载");
                    }
                    break;
            }

            // 下载错误不添加本地数据
            if (nRet == 0 || nRet == 2) {
                // 记录当前用户下载任务列表
                String target = id + ",";

                String user = SharedPreUtil.get("videoCache", uidCacheKey, "");

                // Both lists grow only when the user list lacks the id, so one account adds the id
                // to the shared list at most once. For example, a user with "a," who downloads b
                // gets "a,b,", and "b," is appended to the shared list.
                if (Util.INSTANCE.isBlankString(user) || !user.contains(target)) {
                    SharedPreUtil.save("videoCache", uidCacheKey, user + target);
                    // 记录all中的下载任务
                    String allstr = SharedPreUtil.get("videoCache", allCacheKey, "");
                    SharedPreUtil.save("videoCache", allCacheKey, allstr + target);
                }
            }

            // Republishes even when the download was refused.
            updateData();
        }
    }

    public void stopDownload(String id) {
        if (downloader != null) {
            // currentDownloadId is left unchanged.
            downloader.stop(id);
            updateData();
        }
    }

    /**
     * Unlike the other actions, this method does not call updateData, so no new event is posted.
     */
    public void stopAllDownload() {
        if (downloader != null) {
            List<VodDownLoadEntity> listData = downloader.getDownloadList();
            if (listData != null && listData.size() > 0) {
                for (VodDownLoadEntity entity : listData
                        ) {
                    downloader.stop(entity.getDownLoadId());
                }
            }
        }
    }

    /**
     * Builds the list for the download screen. It keeps only SDK tasks whose id is in the current
     * user's list and stops tasks that belong to other accounts. With no downloader or a blank
     * user list, an empty list is posted.
     */
    public void updateData() {
        List<VodDownLoadEntity> wrapperList = new ArrayList<>();

        String user = SharedPreUtil.get("videoCache", uidCacheKey, "");
        if (downloader != null && !Util.INSTANCE.isBlankString(user)) {
            List<VodDownLoadEntity> listData = downloader.getDownloadList();
            for (int ii = 0; ii < listData.size(); ii++) {
                VodDownLoadEntity entity = listData.get(ii);

                if (user.contains(entity.getDownLoadId() + ",")) {
                    int nStatus = entity.getnStatus();

                    // 当前非下载视频将正在下载的视频改为停止下载
                    if ((nStatus == VodDownLoadStatus.BEGIN.getStatus() || nStatus == VodDownLoadStatus.START.getStatus())
                            && !currentDownloadId.equals(entity.getDownLoadId())) {
                        // Only the status of the listed entity is changed. No stop call is made
                        // for this task here.
                        entity.setnStatus(VodDownLoadStatus.STOP.getStatus());

                    }
                    wrapperList.add(entity);
                } else {
                    // 不属于当前用户的下载任务停止下载
                    downloader.stop(entity.getDownLoadId());
                }
            }
        }

        // Posted even when the list is empty, so the screen can clear itself.
        EventBusEntity eventBusEntity = new EventBusEntity(R.id.eventbus_update_downloader_data, wrapperList);
        VipEventManager.getInstance().postEvent(eventBusEntity);
    }

}
