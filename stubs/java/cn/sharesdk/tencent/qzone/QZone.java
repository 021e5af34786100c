// Stand-in for ShareSDK (cn.sharesdk.tencent.qzone.QZone): holds only what the app calls, the platform's name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
