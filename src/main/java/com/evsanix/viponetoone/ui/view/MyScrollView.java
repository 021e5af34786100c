/*
 * A ScrollView that passes each new vertical offset to an optional listener, keeps a public
 * isTouching flag for whether a finger is down, and never auto-scrolls to bring a focused child
 * into view.
 */
package com.evsanix.viponetoone.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView{

    @Nullable
    private OnScrollListener scrollListener = null;

    public MyScrollView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    // 公开方法
    public void setOnScrollListener(OnScrollListener listener){
        this.scrollListener = listener;
    }

    protected void onScrollChanged(int l,int t,int oldl, int oldt){
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener!=null){
            // Only the new vertical offset t is forwarded; the horizontal and old values are
            // dropped.
            scrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        public void onScroll(int scrollY);
    }

    /** scrollview 当前的状态
     * false: 已经停止滚动
     * true :正在滚动 */
    public boolean isScrolling = false;
    /** 正在触摸动作
     * false: 未触摸
     * true: 正在触摸 */
    public boolean isTouching = false;
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 makes ScrollView skip the scroll it would do when a child takes focus or
        // asks for its rectangle to be shown, so the position stays put.
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Masking drops the pointer-index bits so multi-touch actions still match the constants.
        switch (ev.getAction() & MotionEvent.ACTION_MASK ){
            case MotionEvent.ACTION_DOWN:
                // 设置现在在滚动在触摸中
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
                // 手指离开 , 不管scrollview 此时的状态是滚动到某个位置 或者是否已经停止,
                isTouching = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                // 这个不知道什么时候触发. 添加上,更加靠谱些
                isTouching = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // onInterceptTouchEvent stops being called once this view handles the gesture itself, so
        // the release is caught here too.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     *  全局 平滑滚动到的方法,
     * @param x 水平移动距离
     * @param y 垂直 移动的距离
     */
    public final void mySmoothScrollTo(int x,int y){
        // smoothScrollTo takes absolute scroll coordinates, so x and y are target positions.
        smoothScrollTo(x, y);
    }

}
