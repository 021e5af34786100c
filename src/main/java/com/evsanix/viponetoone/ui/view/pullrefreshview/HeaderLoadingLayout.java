/*
 * Header view for a pull-to-refresh list: it inflates the header layout, finds two arrow images, a
 * progress bar and a content container, and switches their visibility as pull states change. While
 * the user pulls, onPull resizes both arrows and slides them inward from the screen edges in step
 * with the pull scale. Icon limits are turned from dp to pixels once, in init.
 */
package com.evsanix.viponetoone.ui.view.pullrefreshview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.util.Util;

public class HeaderLoadingLayout extends LoadingLayout {
	private ImageView arrow;
	private ImageView secondArrow;
	private RelativeLayout headerContent;
	private ProgressBar progressBar;
	float leftX = 0;
	float rightX = 0;
	float pullOffsetX = 0;
	float minIconSize = 20;
	float maxIconSize = 64;
	float iconSize = 0;
	float padding = 0;


	public HeaderLoadingLayout(Context context) {
		super(context);
		init(context);
	}

	public HeaderLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化
	 */
	private void init(Context context) {
		headerContent = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
		arrow = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
		secondArrow = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow2);
		progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
		// These dp-based values replace the field defaults of 20 and 64, so the arrow size range
		// depends on screen density.
		minIconSize = Util.INSTANCE.dip2px(context,5);
		maxIconSize = Util.INSTANCE.dip2px(context,21);

		padding = Util.INSTANCE.dip2px(context, 10);

	}

	@Override
	public int getContentSize() {
		// Without the content container, the size falls back to 60 dp, for example 120 px at
		// density 2.
		if (null != headerContent)
			return headerContent.getHeight();

		return (int) (getResources().getDisplayMetrics().density * 60);
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createLoadingView(Context context, @Nullable  AttributeSet attrs) {
		return LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header, null);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {

	}

	@Override
	protected void onStateChanged(State curState, State oldState) {
		 // Each state change first shows both arrows and hides the progress bar, before the base
		 // class handles the change.
		 arrow.setVisibility(View.VISIBLE);
		 secondArrow.setVisibility(View.VISIBLE);
		 progressBar.setVisibility(View.INVISIBLE);

		 super.onStateChanged(curState, oldState);
	}

	@Override
	protected void onReset() {
		 arrow.setVisibility(View.INVISIBLE);
		 secondArrow.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onPullToRefresh() {
		// The arrows are hidden only when the user drags back from release-to-refresh.
		if (State.RELEASE_TO_REFRESH == getPreState()) {
			arrow.setVisibility(View.GONE);
			secondArrow.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onReleaseToRefresh() {
		 arrow.setVisibility(View.GONE);
		 secondArrow.setVisibility(View.GONE);
		 progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onRefreshing() {
		arrow.setVisibility(View.GONE);
		secondArrow.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onNoMoreData() {

	}

	@Override
	public void onPull(float scale) {
		super.onPull(scale);
		// Grows the icon linearly from min to max: with min 10, max 42 and scale 0.5 it is 26.
		iconSize = (maxIconSize-minIconSize)*scale+minIconSize;
		// The arrow height is 25/16 of its width.
		float heightSize = iconSize/16*25;
		// The left arrow starts at half the screen width times scale, minus the icon width,
		// clamped at 0: width 1080, scale 0.5 and icon 26 give 244.
		leftX = Util.INSTANCE.getScreenWidth((Activity) getContext())/2*scale - iconSize<0 ? 0 : Util.INSTANCE.getScreenWidth((Activity) getContext())/2 * scale - iconSize ;
		pullOffsetX = Util.INSTANCE.getScreenWidth((Activity) getContext())/2*scale;
		// The right arrow mirrors this from the right edge, minus 10 px: 1080 - 270 - 10 = 800.
		rightX = Util.INSTANCE.getScreenWidth((Activity) getContext()) - pullOffsetX-10;
		// Both arrows are centred vertically on the header's height.
		arrow.layout((int)leftX, (int)(getHeight()/2-heightSize/2), (int)(leftX+iconSize), (int)(getHeight()/2+heightSize/2));
		secondArrow.layout((int)rightX, (int)(getHeight()/2-heightSize/2), (int)(rightX+iconSize), (int)(getHeight()/2+heightSize/2));
	}

	@Override
	protected void onLoadingDrawableSet(Drawable imageDrawable) {

	}

}
