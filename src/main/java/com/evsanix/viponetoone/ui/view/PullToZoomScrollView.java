/*
 * A ScrollView that stretches its header instead of overscrolling: dragging down while the content
 * is at the top grows the header by a quarter of the drag, and release animates the growth back
 * through the public setT property. onMeasure takes the header and its base height once,
 * onTouchEvent turns drag distance into setT calls, and onScrollChanged keeps scrolling pinned at
 * 0 while a pull is in progress.
 */
package com.evsanix.viponetoone.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evsanix.viponetoone.R;

/**
 * 弹簧ScrollView
 */
public class PullToZoomScrollView extends ScrollView {
    @Nullable
    private ViewGroup headerContainer;
    private int mCurrentOffset = 0;
    private int headerHeight;
    private boolean measured;
    private boolean isPulling;
    /**
     * 是否touch按下
     */
    private boolean isTouchDown;
    private int screenHeight;

    //手势按下的y坐标
    private float touchStartY;
    //手势触发弹性滚动的距离
    private float pullDistance = 0;

    @Nullable
    private ObjectAnimator resetAnimator;

    public PullToZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerContainer = null;
        resetAnimator = null;
        this.touchStartY = 0;
        this.pullDistance = 0;
        this.mCurrentOffset = 0;
        // Overscroll glow is off so the header stretch is the only pull feedback.
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            screenHeight = outMetrics.heightPixels;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!measured) {
            // Assumes the child is a LinearLayout whose first child is the header ViewGroup
            // holding R.id.re_head; any other layout fails here with a cast or null error.
            headerContainer = (ViewGroup) ((LinearLayout) (this.getChildAt(0))).getChildAt(0);
            FrameLayout reHead = (FrameLayout)headerContainer.findViewById(R.id.re_head);
            reHead.getBackground().setAlpha(0);
            // Runs once: a header measured at 400 px gives headerHeight 345 and a layout height of
            // 425.
            headerHeight = headerContainer.getMeasuredHeight()-55;
            headerContainer.getLayoutParams().height =headerHeight + 80;
            measured = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                //已向上滚动时不处理下拉
                if (mCurrentOffset > 0) {
                    // mCurrentOffset is the last scrollY from onScrollChanged, so a pull starts
                    // only at the top.
                    break;
                }

                //DOWN事件可能会被外层ScrollView拦截导致进入不了onTouchEvent，因此把按下记录放在这里。
                if (!isTouchDown) {
                    touchStartY = ev.getY();
                    isTouchDown = true;
                }

                // Start 100 and current 300 give pullDistance 200 and offsetTop -50, so setT makes
                // the header 345 + 50 + 80 = 475 px; the cast applies before the division, so -201
                // also gives -50.
                pullDistance = ev.getY() - touchStartY;
                if (pullDistance > 0) {
                    isPulling = true;
                    int offsetTop = (int) -pullDistance / 4;
                    setT(offsetTop);
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isPulling) {
                    //快速上拉或快速下拉时UP事件可能进入onTouchEvent，重置view回到原位
                    reset();
                    isPulling = false;
                }
                // Cleared on every release so the next MOVE records a fresh start point.
                isTouchDown = false;
                break;
        }

        // super still gets every event, so normal scrolling works; onScrollChanged undoes it while
        // pulling.
        return super.onTouchEvent(ev);
    }

    /**
     * 设置view应有的offset
     *
     * @param t
     */
    public void setT(int t) {
        // ObjectAnimator calls this as the setter for property t; each call scrolls to the top,
        // and only a negative t sets the header to headerHeight - t + 80.
        scrollTo(0,0);
        if (t < 0 && headerContainer != null) {
            headerContainer.getLayoutParams().height = (headerHeight - t + 80);
            headerContainer.requestLayout();
        }
    }

    /**
     * 回弹动画
     */
    private void reset() {
        if (resetAnimator != null && resetAnimator.isRunning()){
            // A running rebound is not restarted, so repeated releases do not stack animations.
            return;
        }

        // Runs from the offset of the last MOVE down to 0 over 150 ms.
        resetAnimator = ObjectAnimator.ofInt(PullToZoomScrollView.this, "t", (int) -pullDistance / 4, 0);
        resetAnimator.setDuration(150);
        resetAnimator.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Recorded for the MOVE check that ignores pulls once the content is scrolled.
        mCurrentOffset = t;

        // While pulling, every scroll is undone. isPulling is cleared only on ACTION_UP or ACTION_CANCEL.
        if (isPulling) {
            //fix垂直滚动bug，当Pulling下拉的时候采用手动滚动到顶部（方法以外的滚动操作统一禁止）
            this.scrollTo(0, 0);
        }
    }
}
