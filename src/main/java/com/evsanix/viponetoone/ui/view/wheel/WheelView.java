/*
 * Draws rows fetched from the adapter into a column centered on currentItem, shifted by
 * scrollingOffset pixels. WheelScroller turns touches into deltas, and doScroll folds each whole
 * row of movement into a new current item, keeping the rest as offset. Row views are cached per
 * draw slot and handed back to the adapter for reuse. The row height is worked out lazily from the
 * view's height, and anything that changes size, row count or adapter resets it to 0. The static
 * accessors let helper classes read and set the offset and scrolling flag.
 */
package com.evsanix.viponetoone.ui.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evsanix.viponetoone.ui.view.wheel.adpater.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.WheelDataObserver;
import unnamed.WheelViewScrollListener;

/**
 * 竖直滚轮选择器：显示适配器的 visibleItems 行，当前项在中间一行（前景图之下），可拖动、快滑，停在某一行；
 * 每换一个当前项通知改变监听，开始和结束滚动时通知滚动监听。
 */
public class WheelView extends View {

    /**
     * Rows shown when setVisibleItems is never called.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * 0 means not yet worked out; getItemHeight fills it in on demand.
     */
    private int itemHeight;
    /** Pixels the rows are moved down from where the current item sits in the middle. */
    private int scrollingOffset;
    /**
     * Read and written only through the static accessors.
     */
    private boolean isScrollingPerformed;
    private Drawable centerDrawable;
    private final WheelScroller scroller;
    /**
     * Registered on each adapter passed to setViewAdapter and unregistered from the one it
     * replaces.
     */
    private final WheelDataObserver dataObserver = new WheelDataObserver(this);
    /**
     * Row view per draw slot, handed back to the adapter as convertView so each slot reuses its
     * view; null entries are slots not yet filled.
     */
    private final List<View> rowViews = new ArrayList<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new WheelScroller(context, new WheelViewScrollListener(this));
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            // The old adapter is unregistered first so it stops calling this wheel's observer.
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
            // Clamps the current item without notifying listeners: 7 with a new 5-row adapter
            // becomes 4, and with 0 rows it becomes 0.
            if (currentItem >= viewAdapter.getItemsCount()) {
                currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
            }
        }
        // Caches are cleared because the cached rows came from the previous adapter.
        invalidateWheel(true);
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // Reset so the next getItemHeight divides the height by the new count.
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index (kept within the adapter's rows) the current item and tells the changing
     * listeners when it differs from the old one.
     */
    public void setCurrentItem(int index) {
        // With no adapter or no rows, nothing changes and nothing is redrawn.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Clamped to the rows that exist: with 6 rows, -3 becomes 0 and 10 becomes 5.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners run in the order added, after currentItem is updated, so getCurrentItem
            // already returns the new index.
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void setWheelForeground(int resource) {
        centerDrawable = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    public void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * Redraws the rows; with clearCaches the row views and the row height are made anew.
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            // Clearing the views makes getRow pass a null convertView, so the adapter builds new
            // rows; the offset resets so rows line up again.
            rowViews.clear();
            itemHeight = 0;
            scrollingOffset = 0;
            requestLayout();
        }
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * The natural height of a row, from the adapter's first row.
     */
    private int measureRowHeight(int width) {
        // Uses slot 0, the same cache slot onDraw fills first, so the view measured here is reused
        // there.
        View row = getRow(0, 0);
        if (row == null) {
            return 0;
        }
        // Width is forced and height left free, so the row reports its own preferred height.
        row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return row.getMeasuredHeight();
    }

    private View getRow(int slot, int index) {
        while (rowViews.size() <= slot) {
            rowViews.add(null);
        }
        // The result goes into the slot even when the adapter returns null.
        View row = viewAdapter.getItem(index, rowViews.get(slot), null);
        rowViews.set(slot, row);
        return row;
    }

    private int getItemHeight() {
        // Worked out only once the view has a height and visibleItems is positive: 250 px over 5
        // rows gives 50, and 252 also gives 50, leaving 2 px over.
        if (itemHeight == 0 && getHeight() > 0 && visibleItems > 0) {
            itemHeight = getHeight() / visibleItems;
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        // Width is always the spec's size; height is the spec's when exact, else row height times
        // visible items, so 40 px rows and 5 items give 200, cut to 180 under an AT_MOST of 180.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = getItemsCount() > 0 ? measureRowHeight(width) * visibleItems : 0;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size makes the cached row height stale, so it is worked out again on the next
        // draw.
        itemHeight = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int rowHeight = getItemHeight();
        if (count == 0 || rowHeight == 0) {
            return;
        }
        int width = getWidth();
        // Top of the middle row: 250 px tall with 50 px rows gives 100.
        int centerTop = (getHeight() - rowHeight) / 2;
        // One extra row above and below, so rows sliding in are drawn too.
        int half = visibleItems / 2 + 1;
        // Slots count only rows actually drawn, so near either end of the list fewer slots are
        // used; with 5 visible items, half is 3 and up to 7 rows are drawn.
        int slot = 0;
        for (int index = currentItem - half; index <= currentItem + half; index++) {
            if (index < 0 || index >= count) {
                continue;
            }
            View row = getRow(slot++, index);
            row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            row.layout(0, 0, width, rowHeight);
            canvas.save();
            // For the row after the current one with centerTop 100, 50 px rows and offset 10, the
            // row is drawn at 100 + 50 + 10 = 160.
            canvas.translate(0, centerTop + (index - currentItem) * rowHeight + scrollingOffset);
            row.draw(canvas);
            canvas.restore();
        }
        if (centerDrawable != null) {
            // Drawn after the rows, so the foreground covers the middle row.
            centerDrawable.setBounds(0, centerTop, width, centerTop + rowHeight);
            centerDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or empty wheels still consume the touch but do nothing with it.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // During a drag, the parent is asked not to take over the touch, so an outer scrolling
            // container does not steal the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.onTouchEvent(event);
    }

    /**
     * Moves the rows delta pixels down; each whole row passed makes the row above (or below) the
     * current item, and what is left stays as the offset. Past the first or last row the offset
     * grows until justify takes it back.
     */
    public static void doScroll(WheelView wheel, int delta) {
        // With 50 px rows, currentItem 5 and offset 0, a delta of 80 makes the offset 80 and
        // round(1.6) = 2, so the target is 3 and the offset becomes 80 - 100 = -20; at item 0, the
        // target is clamped to 0 and the offset stays 80.
        wheel.scrollingOffset += delta;
        int rowHeight = wheel.getItemHeight();
        int count = wheel.getItemsCount();
        // Without a row height or rows, only the offset moves.
        if (rowHeight == 0 || count == 0) {
            wheel.invalidate();
            return;
        }
        int target = wheel.currentItem - Math.round((float) wheel.scrollingOffset / rowHeight);
        target = Math.max(0, Math.min(target, count - 1));
        wheel.scrollingOffset -= (wheel.currentItem - target) * rowHeight;
        // setCurrentItem notifies the changing listeners and redraws.
        wheel.setCurrentItem(target);
    }

    /**
     * Static accessors giving the helper classes this wheel's private scroller, offset and
     * scrolling flag.
     */
    public static WheelScroller getScroller(WheelView wheel) {
        return wheel.scroller;
    }

    public static int getScrollingOffset(WheelView wheel) {
        return wheel.scrollingOffset;
    }

    public static void setScrollingOffset(WheelView wheel, int offset) {
        wheel.scrollingOffset = offset;
    }

    public static boolean isScrollingPerformed(WheelView wheel) {
        return wheel.isScrollingPerformed;
    }

    public static void setScrollingPerformed(WheelView wheel, boolean performed) {
        wheel.isScrollingPerformed = performed;
    }
}
