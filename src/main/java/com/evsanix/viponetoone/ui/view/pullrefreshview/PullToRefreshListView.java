/*
 * Wraps a ListView for pull-to-refresh and answers the base class's pull checks from whether the
 * first or last row is fully on screen. createRefreshableView builds the list and registers this
 * view as its scroll listener, so each scroll event passes through here before it reaches the
 * caller's listener. When a scroll stops or a fling starts at the list's end, that same path
 * starts loading more. setScrollLoadEnabled uses mListView, which only createRefreshableView sets,
 * so it needs that call to have happened first.
 */
package com.evsanix.viponetoone.ui.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import unnamed.SmoothResetRunnable;

/**
 * Pull-to-refresh ListView. With scroll loading on, a loading footer sits at the end of the list
 * and reaching the end starts loading more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    /**
     * Used both as the scroll length and as the delay of the reset runnable, so the reset is
     * posted to run when the scroll should be over.
     */
    private static final int SMOOTH_SCROLL_DURATION = 300;

    private ListView mListView;
    private LoadingLayout mLoadMoreFooterLayout;
    /**
     * Guards the footer so addFooterView runs at most once while on, and removeFooterView runs
     * only after an add.
     */
    private boolean mLoadMoreFooterAdded;
    /**
     * The list's own listener slot holds this view, so an outside listener is kept here and gets
     * each event forwarded.
     */
    private AbsListView.OnScrollListener mScrollListener;

    /**
     * True during customSmoothScrollToPositionFromTop, cleared by SmoothResetRunnable.
     */
    public boolean smooth = false;

    /**
     * True while the list is being scrolled (touch or fling).
     */
    public boolean isScrolling = false;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setOnScrollListener(this);
        mListView = listView;
        return listView;
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            if (mLoadMoreFooterLayout == null) {
                // Created on first enable and kept, so toggling scroll loading off and on reuses
                // the same footer.
                mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
            }
            if (!mLoadMoreFooterAdded) {
                // Added with no data object and as not selectable, so tapping the footer does not
                // pick a row.
                mListView.addFooterView(mLoadMoreFooterLayout, null, false);
                mLoadMoreFooterAdded = true;
            }
        } else if (mLoadMoreFooterAdded) {
            mListView.removeFooterView(mLoadMoreFooterLayout);
            mLoadMoreFooterAdded = false;
        }
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        if (isScrollLoadEnabled()) {
            return mLoadMoreFooterLayout;
        }
        return super.getFooterLoadingLayout();
    }

    /**
     * Takes the caller's listener; each scroll event reaches it after this view's own handling.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mScrollListener = listener;
    }

    /**
     * Smoothly scrolls the list so position ends up offset pixels below the list top.
     */
    public void customSmoothScrollToPositionFromTop(int position, int offset) {
        smooth = true;
        mListView.smoothScrollToPositionFromTop(position, offset, SMOOTH_SCROLL_DURATION);
        postDelayed(new SmoothResetRunnable(this), SMOOTH_SCROLL_DURATION);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isLastItemVisible();
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isFirstItemVisible();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // True for both finger scrolling and fling; only the idle state clears it.
        isScrolling = scrollState != SCROLL_STATE_IDLE;
        // Loading more starts only when scroll loading is on, no load is running, the state is
        // idle or fling, and the last row is fully shown.
        if (isScrollLoadEnabled() && !isPullLoading()) {
            if ((scrollState == SCROLL_STATE_IDLE
                    || scrollState == SCROLL_STATE_FLING) && isReadyForPullUp()) {
                startLoading();
            }
        }
        // Forwarded after the loading check, so the outside listener sees the state after loading
        // may have started.
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private boolean isFirstItemVisible() {
        Adapter adapter = mListView.getAdapter();
        // With no adapter or no rows, the top counts as reached, so pull-down is allowed on an
        // empty list.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // With no child views the top is taken as 0; otherwise the first child must not stick out
        // above the list's top.
        int mostTop = mListView.getChildCount() > 0 ? mListView.getChildAt(0).getTop() : 0;
        return mListView.getFirstVisiblePosition() == 0 && mostTop >= 0;
    }

    private boolean isLastItemVisible() {
        Adapter adapter = mListView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            // An empty list counts as at its end too, so stopping a scroll on it can start
            // loading.
            return true;
        }
        int lastItemPosition = adapter.getCount() - 1;
        int lastVisiblePosition = mListView.getLastVisiblePosition();
        // The last row must be fully shown: its bottom within the list.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            int childIndex = lastVisiblePosition - mListView.getFirstVisiblePosition();
            // Clamped to the last child so getChildAt stays within the children actually laid out.
            View lastVisibleChild = mListView.getChildAt(Math.min(childIndex, mListView.getChildCount() - 1));
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= mListView.getBottom();
            }
        }
        // False when the end is not near or no child view is found at that index.
        return false;
    }
}
