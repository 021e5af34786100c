/*
 * Pull-to-refresh header that slides two arrow images in opposite directions while the user drags,
 * then swaps them for a progress bar during the refresh. PtrFrameLayout drives it through the
 * PtrUIHandler callbacks. Reset and prepare show both arrows again with no translation, refresh
 * begin and complete show the spinner instead, and position changes move the arrows. The travel
 * distance depends on screenWidth, which is read once at construction. It also depends on
 * mLeftWidth and mRightWidth, which start at 0.
 */
package com.evsanix.viponetoone.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.util.Util

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrUIHandler
import `in`.srain.cube.views.ptr.indicator.PtrIndicator

import unnamed.ArrowOffsetRunnable
import unnamed.SecondArrowOffsetRunnable

class MyPtrHeader : FrameLayout, PtrUIHandler {
    @JvmField
    var mPullToRefreshHeaderArrow: ImageView? = null
    @JvmField
    var mPullToRefreshHeaderProgressbar: ProgressBar? = null
    @JvmField
    var mPullToRefreshHeaderArrow2: ImageView? = null
    /**
     * Subtracted from half the screen width to limit how far the first arrow moves; at 0 it
     * travels the full half width.
     */
    var mLeftWidth = 0
    /**
     * Same limit for the second arrow, which moves leftward instead.
     */
    var mRightWidth = 0
    /**
     * Pixel width read in initView; the context must be an Activity, or the cast there throws.
     */
    private var screenWidth = 0

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    protected fun initView() {
        // Inflates into this frame using the application context rather than the view's own
        // context.
        val view = LayoutInflater.from(AppController.getInstance()).inflate(R.layout.pull_to_refresh_header, this)
        mPullToRefreshHeaderArrow = view.findViewById(R.id.pull_to_refresh_header_arrow) as ImageView?
        mPullToRefreshHeaderArrow2 = view.findViewById(R.id.pull_to_refresh_header_arrow2) as ImageView?
        mPullToRefreshHeaderProgressbar = view.findViewById(R.id.pull_to_refresh_header_progressbar) as ProgressBar?
        screenWidth = Util.getScreenWidth(context as Activity)

        // 箭头宽度需在布局完成后才能取得
        mPullToRefreshHeaderArrow2?.post(SecondArrowOffsetRunnable(this))
        // Posting queues both runnables on the UI thread, so they run only after initView returns,
        // after resetViews below has already run.
        mPullToRefreshHeaderArrow?.post(ArrowOffsetRunnable(this))

        resetViews()
    }

    /**
     * Idle look: both arrows at their laid-out positions and the spinner removed from layout with
     * GONE.
     */
    private fun resetViews() {
        mPullToRefreshHeaderArrow?.setVisibility(View.VISIBLE)
        mPullToRefreshHeaderArrow2?.setVisibility(View.VISIBLE)
        mPullToRefreshHeaderProgressbar?.setVisibility(View.GONE)
        mPullToRefreshHeaderArrow?.setTranslationX(0f)
        mPullToRefreshHeaderArrow2?.setTranslationX(0f)
    }

    override fun onUIReset(frame: PtrFrameLayout) {
        resetViews()
    }

    override fun onUIRefreshPrepare(frame: PtrFrameLayout) {
        resetViews()
    }

    override fun onUIRefreshBegin(frame: PtrFrameLayout) {
        mPullToRefreshHeaderArrow?.setVisibility(View.GONE)
        mPullToRefreshHeaderArrow2?.setVisibility(View.GONE)
        mPullToRefreshHeaderProgressbar?.setVisibility(View.VISIBLE)
    }

    /**
     * Same state as onUIRefreshBegin, so the spinner stays visible until the frame calls
     * onUIReset.
     */
    override fun onUIRefreshComplete(frame: PtrFrameLayout) {
        mPullToRefreshHeaderArrow?.setVisibility(View.GONE)
        mPullToRefreshHeaderArrow2?.setVisibility(View.GONE)
        mPullToRefreshHeaderProgressbar?.setVisibility(View.VISIBLE)
    }

    override fun onUIPositionChange(
        frame: PtrFrameLayout,
        isUnderTouch: Boolean,
        status: Byte,
        ptrIndicator: PtrIndicator
    ) {
        val currentTop = ptrIndicator.headerHeight
        val height = ptrIndicator.lastPosY
        val refreshHeight = ptrIndicator.offsetToRefresh
        val needHeight = ptrIndicator.offsetY
        val lastMoveHeight = ptrIndicator.currentPosY
        // Arrows move only while the finger is down in the prepare state; after release they stay
        // where the last move left them.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            // Clamped so dragging past the refresh offset never moves the arrows further, giving a
            // ratio of at most 1.
            val realHeight = if (lastMoveHeight > refreshHeight) refreshHeight else lastMoveHeight
            val realOffet = realHeight / (refreshHeight * 1.0)
            // Example: screen 1080, refreshHeight 200, current position 100 and mLeftWidth 40 give
            // ratio 0.5, so (540 - 40) * 0.5 = 250 px right; at 300 the position clamps to 200 and
            // the arrow reaches 500.
            val leftOffsetX = ((screenWidth / 2.0 - mLeftWidth) * realOffet).toInt()
            // Mirror of the left offset: with mRightWidth 40 and ratio 0.5 this is -250, moving
            // the second arrow left.
            val rightOffsetX = (0 - (screenWidth / 2.0 - mRightWidth) * realOffet).toInt()
            mPullToRefreshHeaderArrow?.setTranslationX(leftOffsetX.toFloat())
            mPullToRefreshHeaderArrow2?.setTranslationX(rightOffsetX.toFloat())
        }
    }
}
