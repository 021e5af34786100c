/*
 * Sets the share type to webpage only when sharing to WeChat Moments; every other platform keeps
 * its parameters unchanged.
 */
package unnamed

import cn.sharesdk.framework.Platform
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
import cn.sharesdk.wechat.moments.WechatMoments

/**
 * A single shared instance with no state of its own.
 */
object WechatMomentsShareCallback : ShareContentCustomizeCallback {
    override fun onShare(platform: Platform, params: Platform.ShareParams) {
        if (WechatMoments.NAME == platform.name) {
            params.shareType = Platform.SHARE_WEBPAGE
        }
    }
}
