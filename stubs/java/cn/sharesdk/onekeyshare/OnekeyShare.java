// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare.OnekeyShare): holds only what the app calls.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * There is no share platform here: show() builds the share for the chosen platform, lets the
 * customize callback change it, and then reports onComplete (action 9, share) to the callback on
 * the main thread.
 */
public class OnekeyShare {
    private static final int ACTION_SHARE = 9;

    private String platform;
    private final Platform.ShareParams params = new Platform.ShareParams();
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback shareContentCustomizeCallback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Empty in this stub, since no platform login ever takes place here; in OnekeyShare it turns
     * off single sign-on through the platform's own app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    /**
     * Ignored in this stub, as is setSiteUrl, while OnekeyShare keeps both for the share.
     */
    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public PlatformActionListener getCallback() {
        return callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public ShareContentCustomizeCallback getShareContentCustomizeCallback() {
        return shareContentCustomizeCallback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.shareContentCustomizeCallback = callback;
    }

    public void show(Context context) {
        // No share dialog opens and no error or cancel is ever reported here, unlike OnekeyShare,
        // which lets the user pick a platform when none is set and reports the real outcome.
        final Platform target = new Platform(platform == null ? "" : platform);
        if (shareContentCustomizeCallback != null) shareContentCustomizeCallback.onShare(target, params);
        final PlatformActionListener listener = callback;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(target, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }
}
