/*
 * Activity base that places a subclass's content inside a shared title-bar layout and routes the
 * left text and image buttons to one back-click listener. onCreate sets second_layout, adds the
 * view from the abstract setContentView() into the mRootView frame, binds the listeners, then
 * calls handleTitleViews before initViews, so the title bar is styled before content setup. The
 * title-bar properties and setters look their views up by id on each access instead of caching
 * them.
 */
package com.evsanix.viponetoone.ui.base

import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.evsanix.viponetoone.R

import unnamed.CommonTitleBackClickListener

/**
 * description: 通用标题栏Activity
 */
abstract class CommonTitleActivity : BaseActivity() {

    /**
     * One listener instance, built with this activity, serves both left buttons.
     */
    private val titleClickListener = CommonTitleBackClickListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.second_layout)
        val mRootView = findViewById<FrameLayout>(R.id.mRootView)
        // If second_layout has no mRootView frame, the content view is still created but never
        // attached.
        mRootView?.addView(setContentView())
        bindTitleClickListeners()
        handleTitleViews()
        initViews()
    }

    private fun bindTitleClickListeners() {
        findViewById<TextView>(R.id.titleLeftButton)?.setOnClickListener(titleClickListener)
        findViewById<ImageView>(R.id.titleLeftImgButton)?.setOnClickListener(titleClickListener)
    }


    /**
     * 标题栏中间的文字
     */
    val titleCenter: TextView
        get() = findViewById(R.id.titleCenter)

    /**
     * 标题栏左侧按钮
     */
    protected val titleLeftButton: TextView
        get() = findViewById(R.id.titleLeftButton)

    /**
     * 标题栏右侧按钮
     */
    val titleRightButton: TextView
        get() = findViewById(R.id.titleRightButton)

    /**
     * 标题栏左侧图片按钮
     */
    protected val titleLeftImgButton: ImageView
        get() = findViewById(R.id.titleLeftImgButton)

    protected val titleRightImgButton: ImageView
        get() = findViewById(R.id.titleRightImgButton)

    protected fun setHeaderBackgroundColor(@ColorRes color: Int) {
        findViewById<RelativeLayout>(R.id.mHeaderView)
            .setBackgroundResource(color)
    }

    protected fun setTitleTextColor(@ColorRes color: Int) {
        // ContextCompat turns the colour id into a colour value here, whereas
        // setHeaderBackgroundColor hands the id straight to setBackgroundResource.
        findViewById<TextView>(R.id.titleCenter)
            .setTextColor(ContextCompat.getColor(mContext, color))
    }

    protected fun setLeftButtonIcon(@DrawableRes drawable: Int) {
        findViewById<TextView>(R.id.titleLeftButton)
            .setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
    }

    /**
     * Every subclass reports an empty page name unless it overrides this again.
     */
    override fun pageName(): String {
        return ""
    }

    /**
     * 处理标题栏
     */
    abstract fun handleTitleViews()

    /**
     * 创建内容区域的View
     */
    abstract fun setContentView(): View

    abstract fun initViews()
}
