// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): holds only what the app calls.
package cn.sharesdk.framework;

/**
 * A share target, known by its name (the NAME of QQ, Wechat, ...).
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;

    private final String name;

    /**
     * A platform here is only its name, with no share or authorize methods, unlike ShareSDK's
     * Platform, which sends the share itself.
     */
    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
