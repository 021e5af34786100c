package com.evsanix.viponetoone.network;

import android.support.annotation.Nullable;

import com.squareup.okhttp.Request;

/**
 * okhttp网络回调
 *
 * @param <T>
 */
public interface ResultCallback<T> {

    /**
     * 网络链接错时，错误处理
     */
    void onError(@Nullable Request request, Exception e);

    /**
     * 网络链接成功时回调
     */
    void onResponse(T t);

    /**
     * 更新进度
     */
    void updateProgress(int progress);

}
