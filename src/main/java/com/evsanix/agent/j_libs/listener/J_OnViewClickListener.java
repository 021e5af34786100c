/*
 * Runs onViewClick only when at least 500 ms have passed since the last accepted click; for
 * example, clicks at 1000, 1300 and 1500 ms deliver the first and the third.
 */
package com.evsanix.agent.j_libs.listener;

import android.view.View;

/**
 * description 描述  防止按钮被连续点击（0.5秒后可继续点击）
 */
public abstract class J_OnViewClickListener implements View.OnClickListener {

    private long lastClickTime = 0L;
    private long currentClickTime = 0L;
    private final int clickIntervalMillis = 500;

    @Override
    public void onClick(View v) {
        currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime >= clickIntervalMillis) {
            lastClickTime = currentClickTime;
            onViewClick(v);
        }
    }

    public abstract void onViewClick(View v);

}
