/*
 * Shows a consultation web page inside the app. CommonTitleActivity calls the hooks below for the
 * title bar, content view and view setup. initViews builds a WebView in code, places it in the
 * webViewRoot frame and loads the intent's "url" extra, and the back key walks the page history
 * before leaving.
 */
package com.evsanix.viponetoone.ui.activity.serviceintro

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.base.CommonTitleActivity

/**
 * 在线咨询：在页内打开 intent 中 "url" 的咨询网页，返回键先在网页历史中后退
 */
class OnlineConsultationWebActivity : CommonTitleActivity() {

    /**
     * Null until initViews creates it, hence the safe calls.
     */
    private var webView: WebView? = null

    override fun handleTitleViews() {
        titleCenter.text = "在线咨询"
        titleLeftImgButton.visibility = View.VISIBLE
    }

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_web, null)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        webView = WebView(this)
        webView?.settings?.javaScriptEnabled = true
        // Links open inside this page instead of in a browser.
        webView?.webViewClient = WebViewClient()
        findViewById<FrameLayout>(R.id.webViewRoot).addView(webView,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView?.loadUrl(intent.getStringExtra("url"))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Example: after following two links, two back presses return through the pages; once
        // canGoBack is false the key falls through to the normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView?.canGoBack() == true) {
            webView?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun pageName(): String {
        return "在线咨询"
    }
}
