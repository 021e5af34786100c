// Stand-in for ShareSDK (cn.sharesdk.sina.weibo.SinaWeibo): holds only what the app calls, the platform's name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
