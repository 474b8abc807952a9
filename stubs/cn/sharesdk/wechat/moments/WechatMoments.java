// Stand-in for ShareSDK's WechatMoments platform (a social share service): only its name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
