/*
 * A radio-style row of views with an underline. init moves the children declared in this layout
 * into a container inside an inflated layout that also holds the indicator line, giving each child
 * the same click listener. Selection lives in the children's selected flags; myCheck marks the
 * matching child, moves the line under it and notifies the listener. The public getters, setters
 * and mHandler expose checkedId, the animating flag and the line's from and to positions to the
 * click, animation and layout callback classes built with this view.
 */
package com.evsanix.viponetoone.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanix.viponetoone.R;

import unnamed.RadioUnderlineAnimationCallback;
import unnamed.RadioUnderlineClickListener;
import unnamed.RadioUnderlineLayoutListener;

/**
 * 带动画效果的底线RadioGroup
 */
public class RadioGroupUnderline extends LinearLayout {

    @Nullable
    private View indicatorLine;
    @Nullable
    private LinearLayout container;

    @Nullable
    OnCheckedChangeListener checkedChangeListener;
    /**
     * Built with this view; init attaches it to every child and check calls it directly, so taps
     * and programmatic checks take one path.
     */
    private View.OnClickListener listener = new RadioUnderlineClickListener(RadioGroupUnderline.this);

    /**
     * Changed only through setCheckedId; check compares against it, while myCheck leaves it as is.
     */
    private int checkedId;

    private int fromLeft;
    private int toLeft;
    private int toWidth;

    private int fromWidth;

    private boolean isAnimating = false;

    /**
     * Created on the constructing thread, so its messages are handled there by the animation
     * callback.
     */
    public Handler mHandler = new Handler(new RadioUnderlineAnimationCallback(RadioGroupUnderline.this));

    // 供外部回调类访问内部状态
    public LinearLayout getContainer() {
        return container;
    }

    public void updateLine(int checkId) {
        setLine(checkId);
    }

    /**
     * Each setter here stores the value and returns it unchanged.
     */
    public boolean setAnimating(boolean animating) {
        isAnimating = animating;
        return animating;
    }

    public int setCheckedId(int id) {
        checkedId = id;
        return id;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public int getCheckedId() {
        return checkedId;
    }

    public int setFromLeft(int value) {
        fromLeft = value;
        return value;
    }

    public int setToWidth(int value) {
        toWidth = value;
        return value;
    }

    public View getIndicatorLine() {
        return indicatorLine;
    }

    public int getFromLeft() {
        return fromLeft;
    }

    public int setToLeft(int value) {
        toLeft = value;
        return value;
    }

    public int getToLeft() {
        return toLeft;
    }

    public int setFromWidth(int value) {
        fromWidth = value;
        return value;
    }

    public int getToWidth() {
        return toWidth;
    }

    public int getFromWidth() {
        return fromWidth;
    }

    public RadioGroupUnderline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioGroupUnderline(Context context) {
        super(context);
    }

    /**
     * Must run once the children exist; before it, container and indicatorLine are null, so check
     * and setLine do nothing and getCheck returns -1.
     */
    public void init(){
        View view = View.inflate(getContext(), R.layout.view_radiogroupunderline,null);
        indicatorLine = view.findViewById(R.id.view_radiogroupunderline_line);
        container = (LinearLayout)view.findViewById(R.id.view_radiogroupunderline_ll);

        // Always takes index 0 because each removal shifts the rest forward, so the children keep
        // their order in container.
        while (getChildCount() != 0){
            View child = getChildAt(0);
            child.setOnClickListener(listener);
            ((ViewGroup) child.getParent()).removeView(child);
            if(container!=null){
                container.addView(child);
            }
        }
        if(container!=null){
            // The first child starts selected, so at least one child is required; checkedId stays
            // 0 and no listener is told.
            container.getChildAt(0).setSelected(true);
        }

        addView(view);

        getViewTreeObserver().addOnGlobalLayoutListener(new RadioUnderlineLayoutListener(this));
    }

    private void setLine(int checkId){
        if (checkId != -1 && indicatorLine != null && container != null) {
            // checkId must belong to a TextView inside container, otherwise the cast or getLeft
            // call fails.
            TextView textView = (TextView) container.findViewById(checkId);
            // Centre of the child; the line width is estimated as character count times text size,
            // so 4 characters at 40 px give 160 px and, with centre 300, a line from 220 to 380.
            int leftPos = (textView.getLeft() + textView.getRight()) / 2;
            int halfLine = (int) (textView.getText().toString().length() * textView.getTextSize()) / 2;
            indicatorLine.layout(leftPos - halfLine, indicatorLine.getTop(), leftPos + halfLine, indicatorLine.getBottom());
        }
    }

    public void check(int checkId){
        // 只在不同选中的状态下获取布局
        if(checkId!=checkedId&&container!=null){
            listener.onClick(container.findViewById(checkId));
        }
    }

    /**
     * @param checkId
     */
    public void myCheck(int checkId){

        if(container!=null){
            for(int i = 0;i<container.getChildCount();i++){
                if(container.getChildAt(i).getId() == checkId){
                    container.getChildAt(i).setSelected(true);
                } else {
                    container.getChildAt(i).setSelected(false);
                }
            }
        }
        setLine(checkId);
        // The listener is called even when checkId is already selected.
        if(checkedChangeListener!=null){
            checkedChangeListener.onCheckedChanged(checkId);
        }
    }

    /**
     * 接口
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(int checkedId);
    }

    /**
     * 向外公开的方法
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener){
        this.checkedChangeListener  = onCheckedChangeListener;
    }

    // 获取当前选中的布局
    public int getCheck(){
        if(container!=null){
            for(int i = 0;i<container.getChildCount();i++){
                if(container.getChildAt(i).isSelected()){
                    return container.getChildAt(i).getId();
                }
            }
        }
        // -1 when no child is selected or init has not run.
        return -1;
    }
}
