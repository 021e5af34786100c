/*
 * Footer for pull-up loading. LoadingLayout's constructor calls createLoadingView, which builds a
 * centred row of a small hidden progress bar and a gray hint. Each state hook then sets the hint
 * text and shows the bar only while refreshing.
 */
package com.evsanix.viponetoone.ui.view.pullrefreshview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer of the pull-to-refresh list: a hint text, with a small progress bar while loading.
 */
public class FooterLoadingLayout extends LoadingLayout {

    private LinearLayout mContent;
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public FooterLoadingLayout(Context context) {
        super(context);
        // The base starts in state NONE, which runs no hook, so the idle hint is set here.
        onReset();
    }

    /**
     * Runs inside the superclass constructor, before this class's constructor body. The fields
     * have no initializers, so the values set here are not cleared afterwards.
     */
    @Override
    protected View createLoadingView(Context context, @Nullable AttributeSet attrs) {
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.HORIZONTAL);
        mContent.setGravity(Gravity.CENTER);
        // A minimum height of 40 dp, e.g. 120 px at density 3.
        int height = (int) (getResources().getDisplayMetrics().density * 40);
        mContent.setMinimumHeight(height);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(View.GONE);
        mContent.addView(mProgressBar);
        mHintView = new TextView(context);
        mHintView.setTextColor(Color.parseColor("#999999"));
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHintView.setPadding((int) (getResources().getDisplayMetrics().density * 8), 0, 0, 0);
        mContent.addView(mHintView);
        return mContent;
    }

    @Override
    public int getContentSize() {
        // Before the first layout the height is 0, so the 40 dp minimum is returned instead.
        // PullToRefreshBase uses this value as the pull distance and the hiding padding.
        if (mContent.getHeight() > 0) {
            return mContent.getHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * 40);
    }

    @Override
    protected void onReset() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("上拉加载更多");
    }

    @Override
    protected void onPullToRefresh() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("上拉加载更多");
    }

    @Override
    protected void onReleaseToRefresh() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("松开加载更多");
    }

    @Override
    protected void onRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setText("加载中...");
    }
}
