/*
 * Web view built in code with JavaScript and DOM storage on. Its WebViewClient keeps link
 * navigation inside this view and reports each finished page's address and title to the load
 * listener. Its long-click handler passes an image's address to the long-click callback. Both
 * listeners are fixed at construction and may be null.
 */
package com.evsanix.viponetoone.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页视图：页面在本视图内打开，加载完成时通知 loadListener；长按图片时把图片地址交给 LongClickCallBack。
 */
public class CustomWebView extends WebView implements View.OnLongClickListener {

    private final LongClickCallBack longClickCallBack;
    private final OnLoadListener loadListener;

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context, LongClickCallBack longClickCallBack, OnLoadListener loadListener) {
        super(context);
        this.longClickCallBack = longClickCallBack;
        this.loadListener = loadListener;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the address itself.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (CustomWebView.this.loadListener != null) {
                    CustomWebView.this.loadListener.onLoadFinished(url, view.getTitle());
                }
            }
        });
        setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        HitTestResult result = getHitTestResult();
        // With no callback, every long click falls through to the default handling.
        if (result == null || longClickCallBack == null) {
            return false;
        }
        int type = result.getType();
        // For both image hit types, getExtra holds the image address. Returning true consumes the
        // long click, so the default handling does not run for images. Any other hit returns
        // false.
        if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            longClickCallBack.onLongClickCallBack(result.getExtra());
            return true;
        }
        return false;
    }

    /**
     * 长按网页中的图片
     */
    public interface LongClickCallBack {
        void onLongClickCallBack(String imgUrl);
    }

    /**
     * 页面加载完成
     */
    public interface OnLoadListener {
        void onLoadFinished(String url, String title);
    }
}
