/*
 * Shows the matchmaker's QR code image, loaded from the URL in the cached agent record, and lets
 * the user save it to external storage. Clicks on the back view and the download view both go to
 * onViewClicked. The download path calls downImg, which passes the URL and a target file named by
 * timestamp to the network manager's asynchronous download. If the download fails, the partial
 * file is deleted and a dialog offers a retry that calls downImg again with the same URL. If it
 * succeeds, a media-scanner broadcast is sent for the saved file.
 */
package com.evsanix.viponetoone.ui.activity.serviceintro

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.View
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.network.ResultCallback
import com.evsanix.viponetoone.ui.base.BaseActivity
import com.evsanix.viponetoone.util.DialogUtil
import com.evsanix.viponetoone.util.FileUtil
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util
import com.squareup.okhttp.Request
import java.io.File
import kotlinx.android.synthetic.main.activity_we_chat_qr_code.*

class WeChatQRCodeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_we_chat_qr_code)
        tvWeChatQRCodeBack.setOnClickListener(this::onViewClicked)
        tvWeChatQRCodeDownloadQRCode.setOnClickListener(this::onViewClicked)
        // Html.fromHtml turns the br tag into a line break and the font tag into colored text for
        // the quoted note.
        tvWeChatQRCodeTips!!.text = Html.fromHtml("注：红娘不会随意添加陌生人微信<br />" +
                "添加时请备注<font color='#ff5b5b'>“示例服务”</font>")

        VipNetManager.getInstance()
                .loadIMG(mContext, VipCache.getAgent().matchmaker.emp_qrcode, ivWeChatQRCode, R.drawable.default_loading, R.drawable.default_loading)
    }

    override fun pageName() = "微信联系他"

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tvWeChatQRCodeBack -> {// 返回
                finish()
            }
            R.id.tvWeChatQRCodeDownloadQRCode -> {// 下载红娘二维码
                // 下载
                if (!Util.isBlankString(VipCache.getAgent().matchmaker.emp_qrcode)) {
                    downImg(VipCache.getAgent().matchmaker.emp_qrcode)
                }
            }
        }
    }

    // 下载二维码
    fun downImg(url: String) {
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        // The name comes from the current milliseconds, so each attempt gets its own file of the
        // form <millis>.jpg in the storage root, and each retry gets a new one.
        val filePath = externalStorageDirectory.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
        VipNetManager.getInstance().downloadAsyn(url, filePath, object : ResultCallback<Any?> {
            override fun updateProgress(progress: Int) {}

            override fun onError(request: Request?, e: Exception) {
                DialogUtil.dismissDialog(mContext)
                FileUtil.deleteFile(filePath)
                // 重试下载
                DialogUtil.showInfoDialog(mContext, "下载失败！", "重试", View.OnClickListener { downImg(url) })
            }

            override fun onResponse(response: Any?) {
                ToastUtil.showShortToast("下载成功")
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(filePath))))
            }
        })
    }
}
