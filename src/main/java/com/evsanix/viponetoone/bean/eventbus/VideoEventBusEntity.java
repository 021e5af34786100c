/*
 * Event carrying a video id and whether the receiver should toast the download result.
 */
package com.evsanix.viponetoone.bean.eventbus;

/**
 * 视频下载事件的参数
 */
public class VideoEventBusEntity {
    public String vodId;
    /**
     * 是否提示下载结果
     */
    public boolean showToast;

    public VideoEventBusEntity(String vodId, boolean showToast) {
        this.vodId = vodId;
        this.showToast = showToast;
    }
}
