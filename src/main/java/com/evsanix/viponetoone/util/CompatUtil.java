/*
 * Sets a drawable resource as a view's background through the support library, so the same call
 * works across Android versions.
 */
package com.evsanix.viponetoone.util;

import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 兼容各系统版本的视图设置
 */
public class CompatUtil {

    private CompatUtil() {
    }

    /**
     * 设置背景图片
     */
    public static void setBackgroundImg(View view, @DrawableRes int resId) {
        ViewCompat.setBackground(view, ContextCompat.getDrawable(view.getContext(), resId));
    }
}
