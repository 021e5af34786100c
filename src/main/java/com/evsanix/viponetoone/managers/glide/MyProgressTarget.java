/*
 * Wraps a Glide target and drives an optional ProgressBar from download callbacks: it is shown on
 * connecting, set to a percentage while downloading, set to 100 when downloaded, and hidden once
 * the image is delivered. Every step does nothing when no bar was given.
 */
package com.evsanix.viponetoone.managers.glide;

import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.request.target.Target;

/**
 * ProgressTarget封装一层，主要实现进度条显示和隐藏功能
 */
public class MyProgressTarget<Z> extends ProgressTarget<String, Z> {

	private final ProgressBar progressBar;	// 进度条progressBar

	public MyProgressTarget(Target<Z> target, ProgressBar progressBar) {
		super(target);
		this.progressBar = progressBar;
	}

	@Override protected void onConnecting() {
		if (progressBar!=null) {
			progressBar.setIndeterminate(false);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override protected void onDownloading(long bytesWritten, long expectedLength) {
		if (progressBar!=null) {
			progressBar.setIndeterminate(false);
			// The product is taken in long before the int cast, so 512 of 2048 bytes gives 100 *
			// 512 / 2048 = 25.
			progressBar.setProgress((int) (100 * bytesWritten / expectedLength));
		}
	}

	@Override protected void onDownloaded() {
		if (progressBar!=null) {
			progressBar.setIndeterminate(false);
			progressBar.setProgress(100);
		}
	}

	@Override protected void onDelivered() {
		if (progressBar!=null) {
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * ProgressDispatcher divides the percentage by this value, so a UI update is posted each time
	 * the download crosses another 0.1-percent step.
	 */
	@Override public float getGranualityPercentage() {
		return 0.1F;	// 即0.1%
	}
}
