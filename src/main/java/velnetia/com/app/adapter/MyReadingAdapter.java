/*
 * Shows the user's reading records. Each view_my_reading row gets a name, a bracketed type, a
 * status label and up to two time lines chosen by a numeric status code. The time views are
 * cleared before the switch, and each case then fills only the lines it needs with the matching
 * prefixed timestamp, so the display depends on that clear-then-set order. Covers load through
 * GlideUtil.setCoverImage.
 */
package velnetia.com.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.bean.MyReadingBean;
import velnetia.com.app.utils.GlideUtil;

public class MyReadingAdapter extends BaseQuickAdapter<MyReadingBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public MyReadingAdapter(Context context, List<MyReadingBean.DataBean> data) {
        super(R.layout.view_my_reading, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyReadingBean.DataBean item) {
        helper.setText(R.id.tv_book_name, item.getBookname());
        helper.setText(R.id.tv_book_type, "【" + item.getBooktype() + "】");

        String status = "";
        // Each code sets only the time fields it needs: "3" and "5" set just the start line, "6"
        // just the end line, and "4" neither; the others stay blank, not a recycled row's times.
        // Unknown codes leave the label blank, and null throws NullPointerException.
        helper.setText(R.id.tv_book_time_start, "");
        helper.setText(R.id.tv_book_time_end, "");
        switch (item.getBookstatus()) {
            case "1":
                status = "预约的书";
                helper.setText(R.id.tv_book_time_start, "预约阅读时间:" + item.getOrdertime());
                helper.setText(R.id.tv_book_time_end, "预约到期时间:" + item.getOrderendtime());

                break;
            case "2":
                status = "阅读中";
                helper.setText(R.id.tv_book_time_start, "预约阅读时间:" + item.getOrdertime());
                // Code "2" keeps the booking time on the start line and puts the reading start
                // time on the end line.
                helper.setText(R.id.tv_book_time_end, "开始阅读时间:" + item.getReadingtime());

                break;
            case "3":
                status = "读完的书";
                // Code "3" shows the value from getOrderendtime as the finish time, on the start
                // line.
                helper.setText(R.id.tv_book_time_start, "阅读完成时间:" + item.getOrderendtime());
                break;
            case "4":
                status = "取消的书";
                break;
            case "5":
                status = "空闲的书";
                helper.setText(R.id.tv_book_time_start, "图书空闲时间:" + item.getFreetime());
                break;
            case "6":
                status = "被预约的书";
                // Code "6" writes the booking time on the end line rather than the start line.
                helper.setText(R.id.tv_book_time_end, "被预约时间:" + item.getOrdertime());
                break;
        }
        helper.setText(R.id.tv_book_status, status);

        GlideUtil.setCoverImage(mContext, item.getBookpicurl(), R.drawable.default_graph, R.drawable.default_graph, (ImageView) helper.getView(R.id.iv_book_image));
    }
}
