/*
 * Declares a single callback that hands over a vod id string.
 */
package com.evsanix.viponetoone.ui.view.video;

/**
 * 点播参数初始化的回调
 */
public interface IVideoInitParams {
    void setVodId(String vodId);
}
