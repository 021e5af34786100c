package com.evsanix.viponetoone.managers.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Serializable, so implementations must hold only serializable fields or serialization fails.
 */
public interface ImageLoader extends Serializable {

    /**
     * 加载图片
     *
     * @param activity  Activity
     * @param url       url(网络或本地)
     * @param imageView ImageView
     * @param width     预设宽度
     * @param height    预设高度
     */
    void displayImage(Activity activity, String url, ImageView imageView, int width, int height);

    /**
     * 单图片预览
     *
     * @param activity   Activity
     * @param url        url(网络或本地)
     * @param imageView  ImageView
     * @param screenWdth 屏幕宽度
     * @param screenHigh 屏幕高度
     */
    void displayImagePreview(Activity activity, String url, ImageView imageView, int screenWdth, int screenHigh);

    /**
     * GlideImageLoader implements this as a no-op.
     */
    void clearMemoryCache();
}
