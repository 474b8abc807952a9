/*
 * Binds each message to a view_message_list row with its title, content and send time, and shows
 * or hides a red-dot icon from the is_read flag.
 */
package velnetia.com.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.bean.MessageBean;

public class MessageListAdapter extends BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public MessageListAdapter(Context context, List<MessageBean.DataBean> data) {
        super(R.layout.view_message_list, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.DataBean item) {
        helper.setText(R.id.tv_message_title, item.getTitle());
        helper.setText(R.id.tv_message_content, item.getContent());
        helper.setText(R.id.tv_message_time, item.getSend_time());

        ImageView redDot = (ImageView) helper.getView(R.id.iv_red_dot);


        // Both branches set the visibility, so a recycled row never keeps the previous message's
        // dot; only "1" shows it, and a null flag throws NullPointerException.
        if (item.getIs_read().equals("1")) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }

    }
}
