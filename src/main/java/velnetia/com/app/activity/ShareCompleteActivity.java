/*
 * Shows the share targets for a book that has just been shared, and opens a OnekeyShare dialog for
 * the target that is tapped. The grid adapter and the click listener use the same position to
 * index the parallel arrays shareName, sharePic and share. The book id, name and image come from
 * intent extras set by ShareBookActivity.shareOnSuccess. Each link is the user's share_book prefix
 * with the book id appended. The complete button in the title only closes the screen.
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

public class ShareCompleteActivity extends BaseActivity {
    @BindView(R.id.title_complete)
    TextView complete;
    /**
     * shareName, share and sharePic are parallel: position i gives one target's label, platform
     * name and icon.
     */
    String[] shareName = {"微信好友", "微信朋友圈", "QQ空间", "QQ好友", "微博"};
    String[] share = {Wechat.NAME, WechatMoments.NAME, QZone.NAME, QQ.NAME, SinaWeibo.NAME};
    @BindView(R.id.gv)
    GridView gv;
    PoliteAdapter adapter;
    int[] sharePic = {R.drawable.weixinq, R.drawable.weixinp, R.drawable.qqz, R.drawable.qq, R.drawable.weibo};

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_share_complete;
    }

    @Override
    protected int getTitleId() {
        return R.string.share_complete;
    }

    @Override
    protected void initView() {
        complete.setVisibility(View.VISIBLE);
        complete.setText("完成");
        adapter = new PoliteAdapter();
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the grid cell, and it indexes share directly.
                showShare(share[position]);
            }
        });
    }

    @Override
    protected void initData() {
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the screen is all the complete button does. Nothing is sent.
                ShareCompleteActivity.this.finish();
            }
        });
    }

    public String getBookId() {
        // Each getter reads the intent extras on every call, and a missing key gives null.
        return getIntent().getExtras().getString("bookid");
    }

    public String getImg() {
        return getIntent().getExtras().getString("img");
    }

    public String getBookName() {
        return getIntent().getExtras().getString("bookname");
    }

    class PoliteAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count is fixed, so the grid shows entries 0 to 3 of the parallel arrays.
            return 4;
        }

        @Override
        public Object getItem(int position) {
            // The click listener reads only the position, so no item object or id is supplied
            // here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Recycled cells keep their ViewHolder in the view tag, so findViewById runs only when
            // a cell is first inflated.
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

    private void showShare(String name) {
        // The same link, the share_book prefix plus the book id, is used for titleUrl, url and
        // siteUrl. For example, prefix P and id 42 give P42. The share text embeds the book name
        // taken from the extras.
        OnekeyShare oks = new OnekeyShare();
        //关闭授权时的SSO
        oks.disableSSOWhenAuthorize();
        // 平台
        oks.setPlatform(name);
        //标题
        oks.setTitle("看有力量的书籍，交有阅历的朋友");
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(Cache.getUser().getData().getShare_book() + getBookId());
        // text是分享文本，所有平台都需要这个字段
        oks.setText("您的好友分享了一本图书《" + getBookName() + "》,快来阅读吧~");
        //设置网络图片
        oks.setImageUrl(getImg());
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(Cache.getUser().getData().getShare_book() + getBookId());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(Cache.getUser().getData().getShare_book() + getBookId());

        // 启动分享GUI
        oks.show(this);


    }
}
