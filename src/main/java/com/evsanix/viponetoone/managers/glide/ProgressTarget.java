/*
 * Decorates a Glide Target: every Target call is forwarded to the wrapped target, while the load
 * callbacks also register and unregister this object with OkHttpProgressGlideModule under
 * String.valueOf(model). The byte counts it receives are turned into the four abstract hooks.
 * setModel has to run before onLoadStarted, since start registers under whatever model is current
 * then. A ready, failed or cleared load unregisters it again.
 */
package com.evsanix.viponetoone.managers.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

/**
 * 包装一个 Target，加载期间从 OkHttpProgressGlideModule 接收该地址的下载进度
 */
public abstract class ProgressTarget<T, Z> implements Target<Z>, OkHttpProgressGlideModule.UIProgressListener {

    private final Target<Z> target;
    private T model;
    /**
     * True outside a running load, so progress that arrives before start or after cleanup is
     * dropped.
     */
    private boolean ignoreProgress = true;

    public ProgressTarget(Target<Z> target) {
        this.target = target;
    }

    public final void setModel(T model) {
        // Unregisters the key of the model being replaced before the new one is stored.
        if (this.model != null) {
            OkHttpProgressGlideModule.forget(String.valueOf(this.model));
        }
        this.model = model;
    }

    @Override
    public float getGranualityPercentage() {
        return 1.0f;
    }

    @Override
    public void onProgress(long bytesRead, long expectedLength) {
        if (ignoreProgress) {
            return;
        }
        // start itself sends Long.MAX_VALUE as the length, which maps to onConnecting; (100, 100)
        // gives onDownloaded and (40, 100) gives onDownloading.
        if (expectedLength == Long.MAX_VALUE) {
            onConnecting();
        } else if (bytesRead == expectedLength) {
            onDownloaded();
        } else {
            onDownloading(bytesRead, expectedLength);
        }
    }

    protected abstract void onConnecting();

    protected abstract void onDownloading(long bytesRead, long expectedLength);

    protected abstract void onDownloaded();

    protected abstract void onDelivered();

    private void start() {
        OkHttpProgressGlideModule.expect(String.valueOf(model), this);
        ignoreProgress = false;
        // Reports the connecting state at once, before any bytes are counted.
        onProgress(0, Long.MAX_VALUE);
    }

    private void cleanup() {
        ignoreProgress = true;
        OkHttpProgressGlideModule.forget(String.valueOf(model));
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        start();
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
        // Progress is shut off before the result is handed over, so progress calls arriving after
        // onDelivered are dropped.
        cleanup();
        target.onResourceReady(resource, animation);
        onDelivered();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        cleanup();
        target.onLoadFailed(e, errorDrawable);
        onDelivered();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // A cleared load stops progress but, unlike a ready or failed one, does not call
        // onDelivered.
        cleanup();
        target.onLoadCleared(placeholder);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        target.getSize(cb);
    }

    @Override
    public void setRequest(Request request) {
        target.setRequest(request);
    }

    @Override
    public Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }
}
