/*
 * Draws a vertical index strip: each entry of the letter string array gets an equal-height row,
 * centred horizontally, and the selected row is drawn in fake bold. dispatchTouchEvent turns the
 * touch Y into a row index, reports a changed row to the listener on down and move, stores it in
 * selectedIndex and redraws. Lifting the finger resets the selection and redraws.
 */
package com.evsanix.viponetoone.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.util.Util;

public class MyLetterListView extends View {

    @Nullable
    private OnTouchingLetterChangedListener letterListener = null;

    private String[] letters;
    /**
     * -1 means no row is highlighted; it changes only while a listener is set and goes back to -1
     * on ACTION_UP.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();

    private boolean clearBackground = true;

    private Context context;

    public MyLetterListView(Context context) {
        super(context);
        this.context = context;
        letters = context.getResources().getStringArray(R.array.letter);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        letters = context.getResources().getStringArray(R.array.letter);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        letters = context.getResources().getStringArray(R.array.letter);
    }

    /**
     * 重写这个方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 这句必须加
        if(clearBackground){
            canvas.drawColor(Color.TRANSPARENT);
        }
        int height = getHeight();// 获取对应高度
        int width = getWidth();// 获取对应宽度
        // Integer division: a 520 px view with 26 letters gives 20 px rows, and any remainder is
        // left blank at the bottom.
        int singleHeight = height / letters.length;// 获取每一个字母的高度

        for (int i = 0; i < letters.length; i++) {
            // paint.reset() at the end of each pass clears every setting, so colour, typeface,
            // anti-aliasing and size are set again for each letter.
            paint.setColor(Color.parseColor("#888888"));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(Util.INSTANCE.dip2px(context,12f));
            // 选中的状态
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#888888"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits on the bottom edge of row i: with 20 px rows, row 0 is drawn at y
            // 20 and row 3 at y 80.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();// 重置画笔
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = selectedIndex;
        final OnTouchingLetterChangedListener listener = letterListener;
        // Truncation picks the row: height 520, 26 letters and y 130 give 130/520*26 = 6.5, so
        // index 6; touches outside the view can give indexes out of range, which the check below
        // filters.
        final int touchedIndex = (int) (y / getHeight() * letters.length);// 点击y坐标所占总高度的比例*letters数组的长度就等于点击letters中的个数.

        switch (action) {
            // ACTION_DOWN has no break and falls through, so the first touch selects a row just as
            // a move does.
            case MotionEvent.ACTION_DOWN:
                clearBackground = true;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != touchedIndex && listener != null) {
                    if (touchedIndex > -1 && touchedIndex < letters.length) {
                        listener.onTouchingLetterChanged(letters[touchedIndex]);
                        selectedIndex = touchedIndex;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                clearBackground = true;
                selectedIndex = -1;
                invalidate();
                break;
        }
        // Every event is consumed and super is never called, so View's usual dispatch to touch
        // listeners and onTouchEvent does not run for this view.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 向外公开的方法
     */
    public  void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener){
        this.letterListener  = onTouchingLetterChangedListener;

    }

    /**
     * 接口
     */
    public interface  OnTouchingLetterChangedListener {
        public  void onTouchingLetterChanged(String s);

    }
}
