/*
 * Shows a grid of share targets and opens the ShareSDK one-key share dialog for the chosen target,
 * inviting friends with the user's nickname and share link from Cache. Three parallel arrays hold
 * the label, ShareSDK platform name and icon of each target at the same index. The adapter and the
 * click listener both index these arrays by grid position.
 */
package velnetia.com.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import velnetia.com.app.R;
import velnetia.com.app.db.Cache;

public class PoliteInvitationActivity extends BaseActivity {

    @BindView(R.id.gv)
    GridView gv;

    PoliteAdapter adapter;
    /**
     * These three arrays must keep the same order and length, because one grid position picks one
     * entry from each.
     */
    String[] shareName = new String[]{"微信好友", "微信朋友圈", "QQ空间", "QQ好友", "微博"};
    String[] share = new String[]{Wechat.NAME, WechatMoments.NAME, QZone.NAME, QQ.NAME, SinaWeibo.NAME};
    int[] sharePic = new int[]{R.drawable.weixinq, R.drawable.weixinp, R.drawable.qqz, R.drawable.qq, R.drawable.weibo};


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_polite_invitation;
    }

    @Override
    protected int getTitleId() {
        return R.string.polite_invitation;
    }

    @Override
    protected void initView() {
        adapter = new PoliteAdapter();
        gv.setAdapter(adapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell position maps straight to the platform name at that index; for example,
                // position 1 gives WechatMoments.NAME.
                showShare(share[position]);
            }
        });
    }

    @Override
    protected void initData() {

    }


    /**
     * Adapter over the label and icon arrays. It holds no data of its own, so getItem and
     * getItemId return placeholders and the click listener works from the position alone.
     */
    class PoliteAdapter extends BaseAdapter {
        @Override
        public int getCount() {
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
            ViewHolder vh;
            // A cell is inflated only when no recycled view is passed in. Its two child views are
            // kept in a ViewHolder tag, so reused cells skip findViewById.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_polite, null);
                vh.text = (TextView) convertView.findViewById(R.id.tv_text);
                vh.iv = (ImageView) convertView.findViewById(R.id.iv_pic);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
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

    /**
     * Fixes the dialog to the one platform that was tapped. The same cached share URL is used for
     * the title link, the content link and the site link.
     */
    private void showShare(String name) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(name);
        // The title embeds the nickname as Cache holds it at the moment sharing starts.
        oks.setTitle("附近的书免费看，快来一起阅读吧！好友" + Cache.getUser().getData().getNickname() +
                "邀请您加入同文同书");
        oks.setTitleUrl(Cache.getUser().getData().getShare_url());

        oks.setText("静阅读，慢生活，新斩获，书籍共享、思想共融是同文同书倡导的都市生活新方式，通过个人图书快乐分享，实现社会资源共享、广交同城书友、交流心得体会，展现生活新角度，打开世界新天窗。");

        oks.setImageUrl("http://share.example/themes/simplebootx_mobile/Public/images/120.png");

        oks.setUrl(Cache.getUser().getData().getShare_url());


        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(Cache.getUser().getData().getShare_url());

        oks.show(this);

    }
}
