/*
 * Shows a bottom-docked dialog of share targets (QQ, QZone, Sina Weibo, WeChat and WeChat Moments)
 * plus a cancel button, and hands the chosen target to the ShareSDK OnekeyShare UI. onViewCreated
 * attaches one click listener to all six views and fills shareParams, either from the arguments
 * bundle or from built-in defaults. Because of this, the content is ready before any click
 * arrives. A click maps the view id to a platform name and calls showShare. showShare copies
 * shareParams into a new OnekeyShare, attaches a callback that shows a toast for each outcome,
 * opens the share UI and dismisses this dialog.
 */
package com.evsanix.viponetoone.ui.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.evsanix.agent.j_libs.listener.J_OnViewClickListener
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util

class ShareDialog : DialogFragment() {
    private var mView: View? = null


    /**
     * Holds the share content between onViewCreated, which writes it, and showShare, which reads
     * it on every click.
     */
    private val shareParams: Platform.ShareParams = Platform.ShareParams()
    /**
     * One listener serves all six clickable views and tells them apart by id; unknown ids do
     * nothing.
     */
    private val mViewClickListener = object : J_OnViewClickListener() {
        override fun onViewClick(v: View) {
            when (v.id) {
                R.id.mShareQq -> showShare(QQ.NAME)
                R.id.mShareQqZone -> showShare(QZone.NAME)
                R.id.mShareSina -> showShare(SinaWeibo.NAME)
                R.id.mShareWechat -> showShare(Wechat.NAME)
                R.id.mShareWechatMoments -> showShare(WechatMoments.NAME)
                R.id.mShareBtnCancel -> dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null && activity != null) {
                val layoutParams = window.attributes
                // The width comes from the screen width, and Gravity.BOTTOM pins the dialog to the
                // lower edge like a sheet.
                layoutParams.width = Util.getScreenWidth(activity!!)
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.attributes = layoutParams
                window.setGravity(Gravity.BOTTOM)
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (mView == null) {
            mView = inflater.inflate(R.layout.dialog_share, container, false)
        }
        if (mView != null) {
            if (mView!!.parent != null) {
                (mView!!.parent as ViewGroup).removeView(mView)
            }
        }
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.mShareBtnCancel).setOnClickListener(mViewClickListener)
        view.findViewById<LinearLayout>(R.id.mShareQq).setOnClickListener(mViewClickListener)
        view.findViewById<LinearLayout>(R.id.mShareQqZone).setOnClickListener(mViewClickListener)
        view.findViewById<LinearLayout>(R.id.mShareSina).setOnClickListener(mViewClickListener)
        view.findViewById<LinearLayout>(R.id.mShareWechat).setOnClickListener(mViewClickListener)
        view.findViewById<LinearLayout>(R.id.mShareWechatMoments).setOnClickListener(mViewClickListener)

        var title = getString(R.string.app_name)
        var text = getString(R.string.share_default_txt)
        var shareUrl = "https://vip.example/"
        var imageUrl = "https://images.vip.example/w4/vip/wap/i/v/logo.png"

        // If any arguments bundle is present, all four values are taken from it and the defaults
        // are dropped, even for a key the bundle does not contain.
        if (arguments != null) {
            title = arguments!!.getString(SHARE_TITLE)
            text = arguments!!.getString(SHARE_TEXT)
            shareUrl = arguments!!.getString(SHARE_URL)
            imageUrl = arguments!!.getString(IMAGE_URL)
        }

        // The same address is used both as the title link and as the content link.
        shareParams.titleUrl = shareUrl
        shareParams.url = shareUrl
        shareParams.title = title
        shareParams.text = text
        shareParams.imageUrl = imageUrl
        shareParams.shareType = 2
    }

    /**
     * A null platform leaves the OnekeyShare platform unset, and every other field is still copied
     * from shareParams.
     */
    fun showShare(platform: String?) {
        val onekeyShare = OnekeyShare()
        platform?.let {
            onekeyShare.setPlatform(it)
        }

        //关闭sso授权
        onekeyShare.disableSSOWhenAuthorize()

        onekeyShare.setTitle(shareParams.title)
        onekeyShare.setTitleUrl(shareParams.titleUrl)
        onekeyShare.setText(shareParams.text)
        onekeyShare.setImageUrl(shareParams.imageUrl)
        onekeyShare.setUrl(shareParams.url)

        onekeyShare.setSite(getString(R.string.app_name))
        // The site link reuses the content URL, and the site name is the app name.
        onekeyShare.setSiteUrl(shareParams.url)

        // Each outcome shows only a short toast, and none of them reopens this dialog.
        onekeyShare.callback = object : PlatformActionListener{
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                ToastUtil.showShortToast("分享成功啦")
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                ToastUtil.showShortToast("分享失败了")
            }

            override fun onCancel(platform: Platform, i: Int) {
                ToastUtil.showShortToast("分享取消了")
            }

        }

        onekeyShare.shareContentCustomizeCallback = ShareContentCustomizeCallback { sharePlatform, paramsToShare ->
            // Moments shows only the title, so it carries the text there
            if (WechatMoments.NAME == sharePlatform.name) {
                paramsToShare.title = paramsToShare.text
            }
        }

        // The share UI is shown, and this dialog dismissed, only while the fragment has a context;
        // when there is none, the click has no effect.
        context?.let {
            onekeyShare.show(it)
            dismiss()
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Callers put strings under these keys in the arguments bundle; the values feed the title,
     * text, link and image fields.
     */
    companion object {
        val SHARE_TEXT = "ShareText"
        val SHARE_TITLE = "ShareTitle"
        val SHARE_URL = "ShareUrl"
        val IMAGE_URL = "ImageUrl"
    }
}
