// Stand-in for ShareSDK's QZone platform (a social share service): only its name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
