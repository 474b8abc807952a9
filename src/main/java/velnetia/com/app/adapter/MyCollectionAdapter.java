/*
 * Lists the user's collected books, each row showing "【type】name", a description, a status word
 * and a cover. convert picks the status text color and icon by matching that word, with a separate
 * color for each of the three states, and loads the cover through GlideUtil.setCoverImage.
 */
package velnetia.com.app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.bean.MyCollectionBean;
import velnetia.com.app.utils.GlideUtil;

public class MyCollectionAdapter extends BaseQuickAdapter<MyCollectionBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public MyCollectionAdapter(Context context, List<MyCollectionBean.DataBean> data) {
        super(R.layout.view_my_collection, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectionBean.DataBean item) {

        helper.setText(R.id.tv_book_name, "【" + item.getBooktype() + "】" + item.getBookname());
        helper.setText(R.id.tv_book_info, item.getBookdesc());
        TextView tv_status = helper.getView(R.id.tv_book_status);
        tv_status.setText(item.getBookstatus());

        // MainBooksAdapter colors every state title_green, while each case here has its own color
        // resource. Status text that matches no case keeps the row's previous color and icon, and
        // null throws NullPointerException.
        switch (item.getBookstatus()) {
            case "空闲":
                tv_status.setTextColor(mContext.getResources().getColor(R.color.reading_));
                helper.setImageResource(R.id.iv_book_status, R.drawable.status_reading);
                break;
            case "在读":
                tv_status.setTextColor(mContext.getResources().getColor(R.color.to_reading_));
                helper.setImageResource(R.id.iv_book_status, R.drawable.status_to_reading);
                break;

            case "被预约":
                tv_status.setTextColor(mContext.getResources().getColor(R.color.time_));
                helper.setImageResource(R.id.iv_book_status, R.drawable.status_time);
                break;
        }

        GlideUtil.setCoverImage(mContext, item.getBookpicurl(), R.drawable.default_graph, R.drawable.default_graph, (ImageView) helper.getView(R.id.iv_book_image));
    }
}
