// Stand-in for ShareSDK's Wechat platform (a social share service): only its name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
