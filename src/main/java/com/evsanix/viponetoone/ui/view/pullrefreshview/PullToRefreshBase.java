/*
 * The container scrolls itself, not the content: a negative scrollY shows the header and a
 * positive one shows the footer. onInterceptTouchEvent takes over a vertical drag once the
 * subclass reports the content at the top or the bottom. onTouchEvent then scrolls by the damped
 * drag and moves mPullDownState or mPullUpState between the pull and release states. A release
 * past the loading view's height calls startRefreshing or startLoading, which post a runnable for
 * the listener. onPullDownRefreshComplete and onPullUpRefreshComplete end the refresh, with
 * SmoothScrollRunnable animating each return.
 */
package com.evsanix.viponetoone.ui.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evsanix.viponetoone.ui.view.pullrefreshview.ILoadingLayout.State;

import unnamed.PullDownRefreshRunnable;
import unnamed.PullToRefreshLayoutListener;
import unnamed.PullToRefreshRequestLayoutRunnable;
import unnamed.PullToRefreshResetContentRunnable;
import unnamed.PullToRefreshResetRunnable;
import unnamed.PullUpRefreshRunnable;

/**
 * Pull-to-refresh container: a header above and a footer below the refreshable view, both hidden
 * by negative padding. Pulling down at the top of the content reveals the header and, when it is
 * pulled past its height and released, asks the listener to refresh; pulling up at the bottom
 * does the same with the footer for loading more.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 刷新和加载更多的回调
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * 下拉松手后刷新
         */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /**
         * 上拉松手或滑动到底部后加载更多
         */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 回滚的时间 */
    private static final int SCROLL_DURATION = 150;
    /** 拉动的阻尼 */
    private static final float OFFSET_RADIO = 2.5f;

    /**
     * -1 until the first ACTION_DOWN; both touch methods update it.
     */
    private float mLastMotionY = -1;
    private OnRefreshListener<T> mRefreshListener;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * Read from the loading layouts' getContentSize in updateLoadingLayoutSize. A pull beyond this
     * many pixels arms a refresh.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mPullRefreshEnabled = true;
    /**
     * By default pull-down refresh is on and pull-up loading is off.
     */
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    /**
     * False while the header or footer scrolls back after a refresh, so no new pull starts then.
     */
    private boolean mResetDone = true;
    /**
     * True from the move on which a pull is taken over until the next up or cancel. While it is
     * true, onInterceptTouchEvent claims every event except a down.
     */
    private boolean mIsHandledTouchEvent = false;
    private int mTouchSlop;
    /**
     * Kept apart from the layouts' own states; REFRESHING here is what isPullRefreshing and
     * isPullLoading test.
     */
    private State mPullDownState = State.NONE;
    private State mPullUpState = State.NONE;
    T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private SmoothScrollRunnable mSmoothScrollRunnable;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        // The smallest move, in pixels, that counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The header and footer are built before createRefreshableView is called.
        // createRefreshableView runs inside this superclass constructor, so an override must not
        // rely on its own class's field initializers.
        mHeaderLayout = new HeaderLoadingLayout(context);
        mFooterLayout = new FooterLoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);

        addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 10 px height holds only until onSizeChanged sets the container's height.
        addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10));
        addView(mFooterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        getViewTreeObserver().addOnGlobalLayoutListener(new PullToRefreshLayoutListener(this));
    }

    /**
     * 创建可以刷新的View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容是否已在顶部，可以下拉刷新
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 内容是否已在底部，可以上拉加载
     */
    protected abstract boolean isReadyForPullUp();

    /**
     * Reads the header and footer heights and hides both with negative padding.
     */
    public void updateLoadingLayoutSize() {
        mHeaderHeight = Math.max(mHeaderLayout.getContentSize(), 0);
        mFooterHeight = Math.max(mFooterLayout.getContentSize(), 0);
        int headerHeight = mHeaderLayout.getMeasuredHeight();
        int footerHeight = mFooterLayout.getMeasuredHeight();
        // Before measurement the measured height is 0, so the content size gives the padding.
        // Example: an unmeasured footer at density 3 gets 120 px of negative bottom padding.
        if (headerHeight == 0) {
            headerHeight = mHeaderHeight;
        }
        if (footerHeight == 0) {
            footerHeight = mFooterHeight;
        }
        // Negative padding puts the header above and the footer below the visible area, so
        // scrolling by up to that amount reveals them.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The loading views' heights can change, so the hiding padding is recomputed first.
        updateLoadingLayoutSize();
        // The content gets exactly the visible height; header and footer lie outside it.
        ViewGroup.LayoutParams lp = mRefreshableViewWrapper.getLayoutParams();
        if (lp.height != h) {
            lp.height = h;
            mRefreshableViewWrapper.requestLayout();
        }
        // Posted, so it runs after the current layout pass rather than inside it.
        post(new PullToRefreshRequestLayoutRunnable(this));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // No pull may start while a reset scrolls back, or when both pulls are off; the events
        // then go to the children.
        if (!mResetDone || (!mPullLoadEnabled && !mPullRefreshEnabled)) {
            return false;
        }
        int action = event.getAction();
        // Up and cancel end the gesture and clear the take-over flag.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // Once a pull is taken over, later events of the gesture stay with this container.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                // mLastMotionY moves only once the slop is passed, so small moves add up from the
                // down point. Example: with a slop of 24, moves of 10 and 10 are not enough, and a
                // third move of 10 makes 30 and is tested. While refreshing or loading, any move
                // is tested, so the open header or footer can be dragged at once.
                if (Math.abs(deltaY) > mTouchSlop || isPullRefreshing() || isPullLoading()) {
                    mLastMotionY = event.getY();
                    // Pull-down is tested first. When the content is at both ends, as with short
                    // content, an upward drag is never taken over while pull-down refresh is on.
                    if (mPullRefreshEnabled && isReadyForPullDown()) {
                        // Taken over when pulling down, or when the header is already showing.
                        mIsHandledTouchEvent = Math.abs(getScrollY()) > 0 || deltaY > 0.5f;
                    } else if (mPullLoadEnabled && isReadyForPullUp()) {
                        // Taken over when the footer is already open, or when the move is upward
                        // by more than 0.5 px.
                        mIsHandledTouchEvent = Math.abs(getScrollY()) > 0 || deltaY < -0.5f;
                    }
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move applies only its own delta. OFFSET_RADIO damps it, so a 50 px finger
                // move scrolls the container 20 px.
                float deltaY = event.getY() - mLastMotionY;
                mLastMotionY = event.getY();
                if (mPullRefreshEnabled && isReadyForPullDown()) {
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (mPullLoadEnabled && isReadyForPullUp()) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    // The content is at neither end, so the pull is dropped and the release below
                    // does nothing.
                    mIsHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    // startRefreshing runs before resetHeaderLayout, so the reset sees REFRESHING
                    // and leaves the header open at its height; otherwise the header scrolls shut.
                    if (isReadyForPullDown()) {
                        if (mPullRefreshEnabled && mPullDownState == State.RELEASE_TO_REFRESH) {
                            startRefreshing();
                            handled = true;
                        }
                        resetHeaderLayout();
                    } else if (isReadyForPullUp()) {
                        if (mPullLoadEnabled && mPullUpState == State.RELEASE_TO_REFRESH) {
                            startLoading();
                            handled = true;
                        }
                        resetFooterLayout();
                    }
                }
                break;
            default:
                break;
        }
        // True for pull moves, and for a release that starts a refresh or a load.
        return handled;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    /**
     * 滑动到底部时自动加载更多
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public OnRefreshListener<T> getOnRefreshListener() {
        return mRefreshListener;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    /**
     * True once a reset has scrolled back, so touches may start a new pull.
     */
    public void setResetting(boolean resetDone) {
        mResetDone = resetDone;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mHeaderLayout.setLastUpdatedLabel(label);
        mFooterLayout.setLastUpdatedLabel(label);
    }

    /**
     * 下拉刷新结束
     */
    public void onPullDownRefreshComplete() {
        // Does nothing unless a refresh is running.
        if (isPullRefreshing()) {
            // The state is cleared before resetHeaderLayout, so the header scrolls fully shut
            // instead of staying at its height. setResetting(false) then blocks new pulls.
            mPullDownState = State.RESET;
            // Posted after SCROLL_DURATION, the time the header takes to scroll back.
            postDelayed(new PullToRefreshResetRunnable(this), SCROLL_DURATION);
            resetHeaderLayout();
            setResetting(false);
        }
    }

    /**
     * 上拉加载结束
     */
    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            // The same order as onPullDownRefreshComplete, applied to the footer, with
            // PullToRefreshResetContentRunnable.
            mPullUpState = State.RESET;
            postDelayed(new PullToRefreshResetContentRunnable(this), SCROLL_DURATION);
            resetFooterLayout();
            setResetting(false);
        }
    }

    protected boolean isPullRefreshing() {
        return mPullDownState == State.REFRESHING;
    }

    protected boolean isPullLoading() {
        return mPullUpState == State.REFRESHING;
    }

    /**
     * Shows the header as refreshing and calls onPullDownToRefresh once the header has had time
     * to scroll into place.
     */
    public void startRefreshing() {
        // A second call while refreshing does nothing, so no second runnable is posted.
        if (isPullRefreshing()) {
            return;
        }
        mPullDownState = State.REFRESHING;
        // Only the header's state is set. The container is not scrolled here, so a call from code
        // leaves the header where it is.
        mHeaderLayout.setState(State.REFRESHING);
        if (mRefreshListener != null) {
            // Without a listener the header still shows REFRESHING, but nothing is posted.
            postDelayed(new PullDownRefreshRunnable(this), SCROLL_DURATION);
        }
    }

    /**
     * Shows the footer as loading and calls onPullUpToRefresh.
     */
    protected void startLoading() {
        if (isPullLoading()) {
            return;
        }
        mPullUpState = State.REFRESHING;
        getFooterLoadingLayout().setState(State.REFRESHING);
        if (mRefreshListener != null) {
            postDelayed(new PullUpRefreshRunnable(this), SCROLL_DURATION);
        }
    }

    private void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollY();
        // Pulling back up never scrolls past 0 into the footer side. Example: at scrollY -10, a
        // delta of -15 would reach 5, so the container stops at 0.
        if (delta < 0 && oldScrollY - delta >= 0) {
            scrollTo(0, 0);
            return;
        }
        // A downward drag has a positive delta and makes scrollY negative. The cast drops the
        // fraction, so a delta of 0.8 scrolls nothing.
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollY());
        if (mHeaderHeight != 0) {
            // The share of the header revealed, capped at 1. Example: 60 px revealed of a 120 px
            // header gives 0.5.
            mHeaderLayout.onPull(Math.min(scrollY / (float) mHeaderHeight, 1f));
        }
        // During a refresh the pull moves the header but keeps the REFRESHING state.
        if (!isPullRefreshing()) {
            // Scrolling more than the header height arms a refresh on release; exactly the height
            // does not.
            mPullDownState = scrollY > mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            mHeaderLayout.setState(mPullDownState);
        }
    }

    private void pullFooterLayout(float delta) {
        int oldScrollY = getScrollY();
        // Mirrors pullHeaderLayout. The footer's scroll is positive, so an upward drag with a
        // negative delta opens it, and a downward drag stops at 0.
        if (delta > 0 && oldScrollY - delta <= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollY());
        if (mFooterHeight != 0) {
            mFooterLayout.onPull(Math.min(scrollY / (float) mFooterHeight, 1f));
        }
        if (!isPullLoading()) {
            mPullUpState = scrollY > mFooterHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            mFooterLayout.setState(mPullUpState);
        }
    }

    /**
     * While refreshing the header stays open at its own height; otherwise it scrolls away.
     */
    private void resetHeaderLayout() {
        int scrollY = Math.abs(getScrollY());
        if (isPullRefreshing() && scrollY > mHeaderHeight) {
            // Example: released at scrollY -200 with a 120 px header while refreshing, it scrolls
            // to -120. A header pulled no further than its height closes to 0, even while
            // refreshing.
            smoothScrollTo(-mHeaderHeight, SCROLL_DURATION, 0);
        } else {
            smoothScrollTo(0, SCROLL_DURATION, 0);
        }
    }

    private void resetFooterLayout() {
        int scrollY = Math.abs(getScrollY());
        if (isPullLoading() && scrollY > mFooterHeight) {
            // On the footer side the scroll is positive, so the footer stays open at
            // +mFooterHeight.
            smoothScrollTo(mFooterHeight, SCROLL_DURATION, 0);
        } else {
            smoothScrollTo(0, SCROLL_DURATION, 0);
        }
    }

    /**
     * Scrolls this container (not the content) to newScrollValue over duration ms, starting after
     * delayMillis.
     */
    public void smoothScrollTo(int newScrollValue, long duration, long delayMillis) {
        if (mSmoothScrollRunnable != null) {
            // A running scroll is stopped first, so two runnables never move the container at
            // once.
            mSmoothScrollRunnable.stop();
        }
        int oldScrollValue = getScrollY();
        // When already at the target nothing is posted, and mSmoothScrollRunnable keeps the
        // stopped runnable.
        if (oldScrollValue != newScrollValue) {
            mSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration);
            if (delayMillis > 0) {
                postDelayed(mSmoothScrollRunnable, delayMillis);
            } else {
                post(mSmoothScrollRunnable);
            }
        }
    }

    /**
     * 平滑滚动
     */
    private final class SmoothScrollRunnable implements Runnable {
        private final Interpolator mInterpolator = new DecelerateInterpolator();
        private final int mScrollToY;
        private final int mScrollFromY;
        private final long mDuration;
        private boolean mContinueRunning = true;
        private long mStartTime = -1;
        private int mCurrentY = -1;

        SmoothScrollRunnable(int fromY, int toY, long duration) {
            mScrollFromY = fromY;
            mScrollToY = toY;
            mDuration = duration;
        }

        @Override
        public void run() {
            // A duration of 0 or less jumps straight to the target.
            if (mDuration <= 0) {
                scrollTo(0, mScrollToY);
                return;
            }
            // The first run only records the start time; movement begins on the next run.
            if (mStartTime == -1) {
                mStartTime = System.currentTimeMillis();
            } else {
                // Elapsed time in thousandths of the duration, clamped to 0 to 1000. Example: with
                // a 150 ms duration and 75 ms elapsed this gives 500; DecelerateInterpolator maps
                // 0.5 to 0.75, so a scroll from -200 to 0 reaches -50.
                long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                int deltaY = Math.round((mScrollFromY - mScrollToY) * mInterpolator.getInterpolation(normalizedTime / 1000f));
                mCurrentY = mScrollFromY - deltaY;
                scrollTo(0, mCurrentY);
            }
            // At 1000 the interpolation is 1, so mCurrentY equals the target and the loop ends;
            // until then it repeats about every 16 ms.
            if (mContinueRunning && mScrollToY != mCurrentY) {
                postDelayed(this, 16);
            }
        }

        void stop() {
            mContinueRunning = false;
            // Removing the pending post as well as clearing the flag keeps an already queued run
            // from moving the container.
            removeCallbacks(this);
        }
    }
}
