// Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ): holds only what the app calls, the platform's name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
