/*
 * Shows a web page in a CustomWebView under a title bar with a back button and a menu button, and
 * turns long presses on page images into a save-or-scan dialog. The title and the target URL, with
 * the agent id appended, come from intent extras read in handleTitleViews, and initViews loads
 * whatever linkUrl holds when it runs. A long press goes to onLongClickCallBack, which posts
 * message 0 to the handler and opens the image menu. The handler then runs decodeImage, which
 * fetches the bitmap with Glide and scans it for a QR code. When a code is found, message 1 adds a
 * recognize entry to the menu adapter built by showImageMenu.
 */
package com.evsanix.viponetoone.ui.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Message
import android.support.annotation.RequiresApi
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.DecodeHintType
import com.google.zxing.FormatException
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.evsanix.agent.j_libs.log.J_Log
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.view.CustomWebView
import com.evsanix.viponetoone.ui.view.JyRGBLuminanceSource
import com.evsanix.viponetoone.util.GeneralMethod
import com.evsanix.viponetoone.util.statistics.CountUtil

import unnamed.BackClickListener
import unnamed.LoadCompleteListener
import unnamed.MenuClickListener
import unnamed.SaveImageClickListener

import java.util.EnumSet
import java.util.Hashtable

class WebActivity : CommonTitleActivity(), CustomWebView.LongClickCallBack {
    var webView: CustomWebView? = null
    var pageTitle: String? = null
    var pageIntro: String? = null
    var pageImgUrl = "https://images.media.example/w4/vip/wap/i/v/logo.png"
    /**
     * Default target when there is no url extra; it carries the agent uid, while the url-extra
     * path below appends the agent jid instead.
     */
    var linkUrl = "http://v.portal.example?uid=" + VipCache.getAgent().uid

    val menuNames = arrayOf("在浏览器打开", "分享")
    val menuIcons = intArrayOf(R.drawable.icon_explorer, R.drawable.icon_share_d)
    /**
     * Rebuilt by showImageMenu on every long press, so message 1 adds its entry to the adapter of
     * the most recent dialog.
     */
    var menuAdapter: ArrayAdapter<String>? = null
    
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // what 0 carries the image URL in obj and starts decoding; what 1 means a QR code was
            // found and extends the open dialog's menu.
            when (msg.what) {
                0 -> {
                    decodeImage(msg.obj.toString())
                }
                1 -> {
                    menuAdapter?.add("识别图中二维码")
                    menuAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun handleTitleViews() {
        findViewById<ImageView>(R.id.titleLeftImgButton).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.titleLeftImgButton).setOnClickListener(BackClickListener(this))

        if (intent.hasExtra("title")) {
            pageTitle = intent.getStringExtra("title")
            // Book-title brackets are stripped for display, so "《Guide》" shows as "Guide".
            findViewById<TextView>(R.id.titleCenter).setText(pageTitle?.replace("《", "")?.replace("》", ""))
        } else {
            findViewById<TextView>(R.id.titleCenter).setText(getString(R.string.app_name))
        }

        if (intent.hasExtra("url")) {
            linkUrl = intent.getStringExtra("url")
            if (linkUrl.indexOf("?") > -1) {
                linkUrl += "&uid=" + VipCache.getAgent().jid
            } else {
                linkUrl += "?uid=" + VipCache.getAgent().jid
            }
        }
        if (intent.hasExtra("imgUrl")) {
            pageImgUrl = intent.getStringExtra("imgUrl")
        }
        if (intent.hasExtra("content")) {
            pageIntro = intent.getStringExtra("content")
        }

        findViewById<ImageView>(R.id.titleRightImgButton).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.titleRightImgButton).setImageResource(R.drawable.icon_menu)
        findViewById<ImageView>(R.id.titleRightImgButton).setOnClickListener(MenuClickListener(this))

    }

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_web, null)
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(21)
    override fun initViews() {
        webView = CustomWebView(this, this, LoadCompleteListener(this))
        // Wide viewport and overview mode are switched on only when the full_page extra is present
        // and true.
        if (intent.hasExtra("full_page") && intent.getBooleanExtra("full_page", false)) {
            val settings = webView?.settings!!
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
        }

        // Mixed-content mode only exists from API 21, so the version check guards the call.
        if (Build.VERSION.SDK_INT >= 21) {
            webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        webView?.loadUrl(linkUrl)

        webView?.isFocusable = true
        webView?.isFocusableInTouchMode = true

        var params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        findViewById<FrameLayout>(R.id.webViewRoot).addView(webView, params)
        
        GeneralMethod.finishIfNoNet(this)
    }

    override fun onLongClickCallBack(imgUrl: String) {
        // Decoding is posted to the handler rather than called here, so showImageMenu runs first
        // and menuAdapter exists before any QR result tries to extend it.
        var msg = Message()
        msg.what = 0
        msg.obj = imgUrl
        handler.sendMessage(msg)
        showImageMenu(imgUrl)
    }

    private fun showImageMenu(imgUrl: String) {
        menuAdapter = ArrayAdapter<String>(this, R.layout.item_dialog_layout, R.id.item_dialog_info)
        menuAdapter?.add("保存到手机")
        AlertDialog.Builder(this, R.style.dialog).setAdapter(menuAdapter, SaveImageClickListener(this, imgUrl))
                .create().show()
    }

    /**
     * Holds the result of the latest decode and is overwritten by each one, including with null
     * when nothing is found.
     */
    var qrResult: Result? = null

    /**
     * 解析图片二维码
     */
    internal fun decodeImage(imgUrl: String) {
        // Glide loads the bitmap asynchronously, and the QR scan runs inside its ready callback;
        // if the load fails, no message is sent and the menu keeps only the save entry.
        Glide.with(mContext).load(imgUrl).asBitmap().into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                qrResult = handleQRCodeFormBitmap(resource)
                if (qrResult != null) {
                    handler.sendEmptyMessage(1)
                }
            }
        })
    }

    fun handleQRCodeFormBitmap(bitmap: Bitmap?): Result? {
        if (bitmap == null) {
            return null
        }
        val multiFormatReader = MultiFormatReader()
        val hints = Hashtable<DecodeHintType, Any>()
        hints[DecodeHintType.TRY_HARDER] = true
        // PURE_BARCODE tells zxing the image holds only the code with little surrounding content,
        // and TRY_HARDER trades speed for accuracy.
        hints[DecodeHintType.PURE_BARCODE] = true
        hints[DecodeHintType.POSSIBLE_FORMATS] = EnumSet.allOf(BarcodeFormat::class.java)
        hints[DecodeHintType.CHARACTER_SET] = "utf-8"
        multiFormatReader.setHints(hints)
        val luminanceSource = JyRGBLuminanceSource(bitmap)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(luminanceSource))
        val reader = QRCodeReader()
        var result: Result? = null
        try {
            // Decoding goes through QRCodeReader with the same hints, so only QR codes are
            // recognized.
            result = reader.decode(binaryBitmap, hints)
        } catch (e: NotFoundException) {
            J_Log.e(e)
        } catch (e: ChecksumException) {
            J_Log.e(e)
        } catch (e: FormatException) {
            J_Log.e(e)
        }
        return result
    }

    override fun onResume() {
        super.onResume()
        // Records a statistics event each time the page resumes.
        CountUtil.add(this, "sscp")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back first steps through the WebView's history, and only leaves the activity when there
        // is no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView?.canGoBack()!!) {
            webView?.goBack()
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    override fun pageName(): String {
        return "wap页"
    }
}
