// Stand-in for ShareSDK's one-key share (social share services): shares nothing; show() reports
// the share as a finished one shows it (a "分享成功" toast naming the platform) and keeps it in
// lastShared.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {
    /** The last share shown, or null. */
    public static Shared lastShared;

    private final Shared share = new Shared();

    public void disableSSOWhenAuthorize() {
    }

    public void setPlatform(String platform) {
        share.platform = platform;
    }

    public void setTitle(String title) {
        share.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        share.titleUrl = titleUrl;
    }

    public void setText(String text) {
        share.text = text;
    }

    public void setImageUrl(String imageUrl) {
        share.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        share.url = url;
    }

    public void setSite(String site) {
        share.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        share.siteUrl = siteUrl;
    }

    public void show(Context context) {
        lastShared = share;
        Toast.makeText(context, share.platform + " 分享成功", Toast.LENGTH_SHORT).show();
    }

    /** What a share carried. */
    public static class Shared {
        public String platform, title, titleUrl, text, imageUrl, url, site, siteUrl;
    }
}
