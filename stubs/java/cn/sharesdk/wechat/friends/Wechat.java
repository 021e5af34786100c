// Stand-in for ShareSDK (cn.sharesdk.wechat.friends.Wechat): holds only what the app calls, the platform's name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
