/*
 * Shows each followed user as a view_my_follow row with a nickname, a one-line share and read
 * summary, and an avatar; all three views are set on every bind.
 */
package velnetia.com.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.bean.MyFollowBean;
import velnetia.com.app.utils.GlideUtil;

public class MyFollowAdapter extends BaseQuickAdapter<MyFollowBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public MyFollowAdapter(Context context, List<MyFollowBean.DataBean> data) {
        super(R.layout.view_my_follow, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFollowBean.DataBean item) {
        helper.setText(R.id.tv_user_name, item.getUser_nickname());
        // Joins the two counts into one line, so 3 shares and 5 reads give "3次分享/5次阅读".
        helper.setText(R.id.tv_user_info, item.getShare_book_num() + "次分享/" + item.getRead_book_num() + "次阅读");

        // The avatar goes through GlideUtil.setImage, while book covers in this package use
        // setCoverImage.
        GlideUtil.setImage(mContext, item.getAvatar(), R.drawable.default_graph, R.drawable.default_graph, (ImageView) helper.getView(R.id.iv_user_image));
    }
}
