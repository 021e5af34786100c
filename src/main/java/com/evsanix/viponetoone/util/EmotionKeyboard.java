/*
 * Coordinates a bottom panel with the soft keyboard: the panel is sized to the last measured
 * keyboard height, and the content area is frozen at a fixed height while one replaces the other.
 * It is set up fluently with with, the bind methods and build. The listeners in the unnamed
 * package drive it through the static accessors at the end, because the instance methods they call
 * are private. The keyboard height is read from the window's visible frame and kept in
 * SharedPreferences, so the panel can be sized even when the keyboard has not been measured in
 * this run.
 */
package com.evsanix.viponetoone.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.EmotionKeyboardClickListener;
import unnamed.EmotionKeyboardShowInputRunnable;
import unnamed.EmotionKeyboardTouchListener;
import unnamed.EmotionKeyboardWeightRunnable;

/**
 * 输入框下方面板（表情/图片面板）与软键盘的切换：面板高度取软键盘的高度，切换时先锁住内容区高度，
 * 避免列表跳动。内容区须是 LinearLayout 中 weight 为 1 的 View。
 */
public class EmotionKeyboard {

    /**
     * Preference file and key holding the last positive keyboard height across launches.
     */
    private static final String SHARE_PREFERENCE_NAME = "EmotionKeyboard";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";

    private Activity mActivity;
    private SharedPreferences sp;
    private View mEmotionLayout;
    private EditText mEditText;
    private View mContentView;
    private ScrollContentViewCallBack mScrollListener;

    /**
     * 面板或软键盘弹出前回调，用于把列表滚到底部
     */
    public interface ScrollContentViewCallBack {
        void scrollContentView();
    }

    private EmotionKeyboard() {
    }

    public static EmotionKeyboard with(Activity activity) {
        EmotionKeyboard keyboard = new EmotionKeyboard();
        keyboard.mActivity = activity;
        keyboard.sp = activity.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return keyboard;
    }

    /**
     * 绑定内容区（面板弹出时被压缩的 View）
     */
    public EmotionKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * 绑定输入框：点输入框时收起面板、弹出软键盘
     */
    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        // Focus is taken at bind time so the field is the target when the keyboard is later shown.
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new EmotionKeyboardTouchListener(this));
        return this;
    }

    /**
     * 绑定切换面板的按钮
     */
    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new EmotionKeyboardClickListener(this));
        return this;
    }

    /**
     * 绑定面板
     */
    public EmotionKeyboard bindEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionKeyboard build() {
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, which lets
        // getSupportSoftInputHeight read the keyboard from the visible frame. STATE_ALWAYS_HIDDEN
        // keeps the keyboard closed when the page appears.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // build itself needs only mActivity, but interceptBackPress and the panel methods
        // dereference the bound views, so the bind calls must come before those run.
        hideSoftInput();
        return this;
    }

    public void setCallBack(ScrollContentViewCallBack callBack) {
        mScrollListener = callBack;
    }

    /**
     * 面板打开时返回键只收起面板，返回 true 表示已处理
     */
    public boolean interceptBackPress() {
        // isShown is false if the panel or any ancestor is not visible, so a panel inside a hidden
        // parent counts as closed.
        if (mEmotionLayout.isShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    /**
     * 面板高度取软键盘高度（没量到过时用布局中的高度）
     */
    private void showEmotionLayout() {
        // The height is measured before hideSoftInput, because once the keyboard is gone the
        // visible frame no longer excludes it and the reading would be 0.
        int softInputHeight = getSupportSoftInputHeight();
        // Falls back to the stored height. A stored 0 means none was ever measured, and the panel
        // keeps its layout height.
        if (softInputHeight == 0) {
            softInputHeight = sp.getInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, 0);
        }
        hideSoftInput();
        if (softInputHeight > 0) {
            mEmotionLayout.getLayoutParams().height = softInputHeight;
        }
        mEmotionLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionLayout.isShown()) {
            // Nothing happens when the panel is not shown, so showSoftInput is not called in that
            // case either.
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    /**
     * 把内容区固定为当前高度
     */
    private void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        // getHeight is the current laid-out size, so this only works after layout. With weight 0
        // the fixed height wins and the view stops absorbing size changes.
        params.height = mContentView.getHeight();
        params.weight = 0.0F;
    }

    /**
     * 软键盘或面板弹出完成后（200ms）恢复内容区的 weight
     */
    private void unlockContentHeightDelayed() {
        mEditText.postDelayed(new EmotionKeyboardWeightRunnable(this), 200L);
    }

    private void showSoftInput() {
        mEditText.requestFocus();
        // The keyboard request is posted rather than made inline, so it runs after the current
        // work, including the focus change above.
        mEditText.post(new EmotionKeyboardShowInputRunnable(this));
    }

    private void hideSoftInput() {
        Util.INSTANCE.hideSoftInput(mActivity);
    }

    private boolean isSoftInputShown() {
        // Any positive reading counts as shown, and the measurement also refreshes the stored
        // height.
        return getSupportSoftInputHeight() != 0;
    }

    /**
     * 软键盘高度：窗口可见区域以下的部分减去虚拟按键栏；量到时记下来
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        View decorView = mActivity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        int screenHeight = decorView.getRootView().getHeight();
        // A 1920-pixel root view, a visible bottom of 1100 and a 126-pixel button bar give 694.
        // Without subtracting the bar, a closed keyboard would read as the bar height and count as
        // shown.
        int softInputHeight = screenHeight - r.bottom - getSoftButtonsBarHeight();
        if (softInputHeight > 0) {
            // Every positive reading overwrites the stored height, so the panel follows the latest
            // keyboard size.
            sp.edit().putInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, softInputHeight).apply();
            return softInputHeight;
        }
        return 0;
    }

    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // Real minus usable display height is the button bar, e.g. 1920 - 1794 = 126. Displays
        // without a bar give 0.
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }

    // 供 unnamed 包中的监听器使用

    public static ScrollContentViewCallBack getScrollListener(EmotionKeyboard keyboard) {
        return keyboard.mScrollListener;
    }

    public static View getEmotionLayout(EmotionKeyboard keyboard) {
        return keyboard.mEmotionLayout;
    }

    public static EditText getEditText(EmotionKeyboard keyboard) {
        return keyboard.mEditText;
    }

    public static View getContentView(EmotionKeyboard keyboard) {
        return keyboard.mContentView;
    }

    public static boolean isSoftInputShown(EmotionKeyboard keyboard) {
        return keyboard.isSoftInputShown();
    }

    public static void showEmotionLayout(EmotionKeyboard keyboard) {
        keyboard.showEmotionLayout();
    }

    public static void hideEmotionLayout(EmotionKeyboard keyboard, boolean showSoftInput) {
        keyboard.hideEmotionLayout(showSoftInput);
    }

    public static void lockContentHeight(EmotionKeyboard keyboard) {
        keyboard.lockContentHeight();
    }

    /**
     * This wrapper schedules the delayed unlock rather than unlocking at once.
     */
    public static void unlockContentHeight(EmotionKeyboard keyboard) {
        keyboard.unlockContentHeightDelayed();
    }

    public static void showSoftInput(EmotionKeyboard keyboard) {
        keyboard.showSoftInput();
    }
}
