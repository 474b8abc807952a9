/*
 * Shows the people who have held a shared book. Each view_my_share_details row gets a sex icon, a
 * colored status, one or two reading-time lines, a bracketed nickname, share and read totals, and
 * an avatar. convert builds the time text inside the status switch and sets it afterwards, so the
 * time line always matches the case that was chosen.
 */
package velnetia.com.app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.bean.ShareDetailsBean;
import velnetia.com.app.utils.GlideUtil;

public class MyShareDetailsAdapter extends BaseQuickAdapter<ShareDetailsBean.DataBean.PersoninfoBean, BaseViewHolder> {
    private Context mContext;

    public MyShareDetailsAdapter(Context context, List<ShareDetailsBean.DataBean.PersoninfoBean> data) {
        super(R.layout.view_my_share_details, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareDetailsBean.DataBean.PersoninfoBean item) {
        //1,男
        if (item.getSex().equals("1")) {
            // Only "1" picks the mr drawable; every other value falls to the miss icon below, and
            // a null sex throws NullPointerException.
            helper.setImageResource(R.id.iv_user_sex, R.drawable.mr);
        } else {
            helper.setImageResource(R.id.iv_user_sex, R.drawable.miss);
        }
        TextView textView = helper.getView(R.id.tv_book_status);
        String time = "";
        // Codes "1" and "2" show only the start time, while "3" and "5" add the end time on a
        // second line. Any other code leaves time empty and does not touch the status view's text
        // or color.
        switch (item.getBookstatus()) {
            case "1":
                textView.setText("已预约");
                textView.setTextColor(mContext.getResources().getColor(R.color.share_reading));
                time = "开始阅读时间:" + item.getRead_time();
                break;
            case "2":
                textView.setText("在读");
                textView.setTextColor(mContext.getResources().getColor(R.color.share_reading));
                time = "开始阅读时间:" + item.getRead_time();
                break;
            case "3":
                textView.setText("已读完");
                textView.setTextColor(mContext.getResources().getColor(R.color.share_read_over));
                time = "开始阅读时间:" + item.getRead_time() + "\n" + "结束阅读时间:" + item.getDone_time();
                break;
            case "5":
                //手中空闲
                textView.setText("手中空闲");
                textView.setTextColor(mContext.getResources().getColor(R.color.share_reading));
                time = "开始阅读时间:" + item.getRead_time() + "\n" + "结束阅读时间:" + item.getDone_time();
                break;

        }

        helper.setText(R.id.tv_owner_reading_time, time);

        helper.setText(R.id.tv_reader_name, "【" + item.getUser_nickname() + "】");

        // 2 shares and 7 reads produce "2本分享/7本阅读".
        helper.setText(R.id.tv_owner_reading_info, item.getShareamount() + "本分享/" + item.getReadingamount() + "本阅读");

        GlideUtil.setImage(mContext, item.getPersonheader(), R.drawable.default_graph, R.drawable.default_graph, (ImageView) helper.getView(R.id.iv_user_image));
    }
}
