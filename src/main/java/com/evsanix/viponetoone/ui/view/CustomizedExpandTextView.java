package com.evsanix.viponetoone.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanix.viponetoone.R;

import unnamed.ExpandTextLayoutListener;

/**
 * Text block cut to a few lines, with a "全部"/"收起" row under it that shows only when the text
 * is cut and toggles between the short and the full text.
 */
public class CustomizedExpandTextView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 4;

    public TextView mContentText;
    private LinearLayout mShowMoreLayout;
    private TextView mShowMoreText;
    private ImageView mSpreadImage;
    private boolean expanded = false;

    public CustomizedExpandTextView(Context context) {
        super(context);
        init(context);
    }

    public CustomizedExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomizedExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        mContentText = new TextView(context);
        mContentText.setTextColor(Color.parseColor("#666666"));
        mContentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentText.setMaxLines(COLLAPSED_LINES);
        mContentText.setEllipsize(TextUtils.TruncateAt.END);
        addView(mContentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mShowMoreLayout = new LinearLayout(context);
        mShowMoreLayout.setOrientation(HORIZONTAL);
        mShowMoreLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mShowMoreLayout.setVisibility(GONE);
        mShowMoreLayout.setOnClickListener(this);
        mShowMoreText = new TextView(context);
        mShowMoreText.setText("全部");
        mShowMoreText.setTextColor(Color.parseColor("#999999"));
        mShowMoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mShowMoreLayout.addView(mShowMoreText);
        mSpreadImage = new ImageView(context);
        mSpreadImage.setImageResource(R.drawable.all_down);
        mSpreadImage.setVisibility(GONE);
        mShowMoreLayout.addView(mSpreadImage);
        addView(mShowMoreLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the text cut to the first lines; the toggle row appears after layout if the text was
     * cut.
     */
    public void setContentText(String text) {
        expanded = false;
        mContentText.setMaxLines(COLLAPSED_LINES);
        mShowMoreText.setText("全部");
        mSpreadImage.setImageResource(R.drawable.all_down);
        mShowMoreLayout.setVisibility(GONE);
        mSpreadImage.setVisibility(GONE);
        mContentText.setText(text);
        mContentText.getViewTreeObserver().addOnGlobalLayoutListener(new ExpandTextLayoutListener(this));
    }

    public LinearLayout getShowMoreLayout() {
        return mShowMoreLayout;
    }

    public ImageView getSpreadImage() {
        return mSpreadImage;
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        if (expanded) {
            mContentText.setMaxLines(Integer.MAX_VALUE);
            mShowMoreText.setText("收起");
            mSpreadImage.setImageResource(R.drawable.all_up);
        } else {
            mContentText.setMaxLines(COLLAPSED_LINES);
            mShowMoreText.setText("全部");
            mSpreadImage.setImageResource(R.drawable.all_down);
        }
    }
}
