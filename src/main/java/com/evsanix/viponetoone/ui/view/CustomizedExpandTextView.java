/*
 * Vertical layout built in code: a 14 sp gray text limited to four lines with an end ellipsis, and
 * below it a hidden "展开全文" row with an arrow image. setContentText restores the collapsed state
 * and registers an ExpandTextLayoutListener on the text view's tree observer. Clicking the row
 * lifts the line limit and hides the row and the arrow again.
 */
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
 * 可展开的文字：最多显示 4 行，超出时在下面显示“展开全文”，点开后显示全部文字
 */
public class CustomizedExpandTextView extends LinearLayout {

    private static final int MAX_LINES = 4;

    /**
     * Public, so code outside the class can reach the text view; getShowMoreLayout and
     * getSpreadImage expose the other two parts.
     */
    public TextView mContentText;
    private LinearLayout mShowMoreLayout;
    private ImageView mSpreadImage;

    public CustomizedExpandTextView(Context context) {
        this(context, null);
    }

    public CustomizedExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mContentText = new TextView(context);
        mContentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentText.setTextColor(Color.parseColor("#666666"));
        mContentText.setLineSpacing(0, 1.2f);
        mContentText.setMaxLines(MAX_LINES);
        mContentText.setEllipsize(TextUtils.TruncateAt.END);
        addView(mContentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mShowMoreLayout = new LinearLayout(context);
        mShowMoreLayout.setOrientation(HORIZONTAL);
        mShowMoreLayout.setGravity(Gravity.CENTER);
        mShowMoreLayout.setVisibility(GONE);
        TextView showMoreText = new TextView(context);
        showMoreText.setText("展开全文");
        showMoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        showMoreText.setTextColor(Color.parseColor("#999999"));
        mShowMoreLayout.addView(showMoreText);
        mSpreadImage = new ImageView(context);
        mSpreadImage.setImageResource(R.drawable.all_down);
        // The arrow starts hidden, and nothing in this class makes it visible; it is reachable
        // through getSpreadImage.
        mSpreadImage.setVisibility(GONE);
        mShowMoreLayout.addView(mSpreadImage);
        LayoutParams moreParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Converts 8 dp to pixels for this screen, e.g. 16 px at density 2.
        moreParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        addView(mShowMoreLayout, moreParams);

        mShowMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.MAX_VALUE removes the line limit, so all of the text shows.
                mContentText.setMaxLines(Integer.MAX_VALUE);
                mShowMoreLayout.setVisibility(GONE);
                mSpreadImage.setVisibility(GONE);
            }
        });
    }

    /**
     * 设置文字，先折叠为 4 行；排版后若有被截掉的文字则显示“展开全文”
     */
    public void setContentText(String text) {
        // Each new text starts collapsed, even if the previous one was expanded.
        mContentText.setMaxLines(MAX_LINES);
        mShowMoreLayout.setVisibility(GONE);
        mSpreadImage.setVisibility(GONE);
        mContentText.setText(text);
        // A new listener is added on every call, after the text is set, so it sees the layout of
        // this text.
        mContentText.getViewTreeObserver().addOnGlobalLayoutListener(new ExpandTextLayoutListener(this));
    }

    public LinearLayout getShowMoreLayout() {
        return mShowMoreLayout;
    }

    public ImageView getSpreadImage() {
        return mSpreadImage;
    }
}
