/*
 * Shows a bottom sheet grid of share targets and, when one is tapped, opens ShareSDK's one-key
 * share for that platform with the given title, link, image and text. The three static arrays run
 * in parallel: one position gives the label, the ShareSDK platform name and the icon, and both the
 * grid adapter and the click handler index them by cell position. The shared alertDialog holds the
 * latest sheet so the click handler can close it after starting the share.
 */
package velnetia.com.app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import velnetia.com.app.R;
import velnetia.com.app.db.Cache;
import velnetia.com.app.utils.NetUtils;

/**
 *
 * 弹出分享框
 */
public class ShareUtils {

    public static  AlertDialog alertDialog;

    /**
     * Parallel to share and sharePic: entry i of each describes the same target, so reordering one
     * array requires reordering all three.
     */
    static String[] shareName = {"微信好友", "微信朋友圈", "QQ空间", "QQ好友", "微博"};
    static String[] share = {Wechat.NAME, WechatMoments.NAME, QZone.NAME, QQ.NAME, SinaWeibo.NAME};
    static int[] sharePic = {R.drawable.weixinq, R.drawable.weixinp, R.drawable.qqz, R.drawable.qq, R.drawable.weibo};

    /**
     * mContext must be an Activity for the width lookup; height is fixed at 120 dp turned into
     * pixels by NetUtils.dip2px, and the view is set after show() so it replaces the dialog's own
     * layout.
     */
    public static AlertDialog initBooksDialog( final Context mContext, final String title, final String url, final String imgurl, final String text) {

        final View view = LayoutInflater.from(mContext).inflate(R.layout.view_share, null);
        PoliteAdapter adapter = new PoliteAdapter(mContext);
        GridView gv = (GridView) view.findViewById(R.id.gv);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position also indexes share, matching the label and icon the adapter put in that
                // cell.
                showShare(mContext,share[position],title,url,imgurl,text);
                alertDialog.dismiss();
            }
        });
        alertDialog = new AlertDialog.Builder(mContext,R.style.dialog_).create();
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = (int) NetUtils.getDisplayMetrics((Activity) mContext, 1);
        params.height = NetUtils.dip2px(mContext,120);
        params.gravity = Gravity.BOTTOM;
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.menu_animation);
        window.setAttributes(params);
        window.setContentView(view);

        // 设置显示的View
        alertDialog.getWindow().setContentView(view);
        return alertDialog;
    }
    /**
     * SSO is turned off during authorization, the title link comes from the cached user's share
     * URL rather than the url argument, and url serves as both content link and site link;
     * Cache.getUser().getData() must be non-null or this throws.
     */
    private static void showShare(final Context mContext, String name, String title, String url, String imgurl, String text) {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setPlatform(name);
            oks.setTitle(title);
            oks.setTitleUrl(Cache.getUser().getData().getShare_url());        // text是分享文本
            oks.setText(text);
            //分享网络图片
            oks.setImageUrl(imgurl);
            oks.setUrl(url);   // site是分享此内容的网站名称
            oks.setSite(mContext.getString(R.string.app_name));
            oks.setSiteUrl(url);
            // 启动分享GUI
            oks.show(mContext);
    }

    /**
     * Feeds the share grid from the static arrays; items carry no data or ids, so the click
     * handler works from the position alone.
     */
    static class PoliteAdapter extends BaseAdapter {
        Context mContext;

        public PoliteAdapter(Context mContext) {
            this.mContext = mContext;

        }

        @Override
        public int getCount() {
            // Fixes the grid at four cells, positions 0 to 3, all within the five-entry arrays.
            return 4;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells keep their ViewHolder in the tag, so only new cells inflate
            // view_polite and look up the text and image views.
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_polite, null);
                vh.text = (TextView) convertView.findViewById(R.id.tv_text);
                vh.iv = (ImageView) convertView.findViewById(R.id.iv_pic);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder)convertView.getTag();
            }
            vh.text.setText(shareName[position]);
            vh.iv.setImageResource(sharePic[position]);
            return convertView;
        }

        class ViewHolder {
            TextView text;
            ImageView iv;
        }
    }


}
