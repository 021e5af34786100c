/*
 * Each constructor turns single-line mode off after the superclass has read its attributes, so a
 * singleLine set in XML or in a style does not stick.
 */
package com.evsanix.viponetoone.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view for long introductions: always multi-line, wrapping at any width.
 */
public class MutilineTextView extends AppCompatTextView {

    public MutilineTextView(Context context) {
        super(context);
        setSingleLine(false);
    }

    public MutilineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(false);
    }

    public MutilineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(false);
    }
}
