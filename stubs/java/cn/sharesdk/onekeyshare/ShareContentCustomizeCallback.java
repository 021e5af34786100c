// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare.ShareContentCustomizeCallback): holds only what the app calls.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
