/*
 * Base of the pull-to-refresh header and footer. Its constructor adds the view returned by
 * createLoadingView at full width. setState records the previous state and, only on a real change,
 * calls onStateChanged. onStateChanged maps the new state to one of the empty hook methods that
 * subclasses override. onPull and setLastUpdatedLabel do nothing here.
 */
package com.evsanix.viponetoone.ui.view.pullrefreshview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the header and footer views of PullToRefreshBase: holds the view made by
 * createLoadingView and passes each state change on to the matching hook.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private View mContainer;
    private State mCurState = State.NONE;
    private State mPreState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Called before the subclass constructor runs. An override must not depend on that
        // subclass's field initializers, which run later and would overwrite anything it set.
        mContainer = createLoadingView(context, attrs);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 创建加载视图
     */
    protected abstract View createLoadingView(Context context, @Nullable AttributeSet attrs);

    /**
     * 设置最后更新的时间文本
     */
    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    public void setState(State state) {
        // Setting the same state again runs no hook, so repeated moves within one state do not
        // redo the work. Example: RESET then REFRESHING calls onRefreshing, and getPreState then
        // returns RESET.
        if (mCurState != state) {
            mPreState = mCurState;
            mCurState = state;
            onStateChanged(state, mPreState);
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    protected State getPreState() {
        return mPreState;
    }

    @Override
    public void onPull(float scaleOfLayout) {
    }

    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            // NONE, and any state without a case, run no hook.
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }

    /**
     * Hook for a loading image; HeaderLoadingLayout declares it.
     */
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }
}
