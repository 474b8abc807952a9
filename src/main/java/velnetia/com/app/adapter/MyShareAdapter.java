/*
 * Lists books the user has shared. Each view_my_share row gets a name, a bracketed type, the share
 * time, a status word mapped from a code, a prefixed description, a reader count and a cover.
 */
package velnetia.com.app.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.bean.MyShareBean;
import velnetia.com.app.utils.GlideUtil;

public class MyShareAdapter extends BaseQuickAdapter<MyShareBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public MyShareAdapter(Context context, List<MyShareBean.DataBean> data) {
        super(R.layout.view_my_share, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyShareBean.DataBean item) {
        helper.setText(R.id.tv_book_name, item.getBookname());
        helper.setText(R.id.tv_book_type, "【" + item.getBooktype() + "】");
        helper.setText(R.id.tv_book_share_time, "分享时间：" + item.getSharetime());
        Log.e("tv_book_name", item.getBookname());
        String status = "";
        // Codes "1" to "3" map to three status words; any other code leaves the label empty, and a
        // null code throws NullPointerException.
        switch (item.getBookstatus()) {
            case "1":
                status = "被预约";
                break;
            case "2":
                status = "在读";
                break;
            case "3":
                status = "空闲";
                break;
        }
        helper.setText(R.id.tv_book_status, status);
        helper.setText(R.id.tv_book_info, "书籍简介：" + item.getBookdesc());
        // The count and its suffix are split by a newline, so 12 shows as "12人" above "看过".
        helper.setText(R.id.tv_book_reader_num, item.getPersonnum() + "人\n看过");

        GlideUtil.setCoverImage(mContext, item.getBookpicurl(), R.drawable.default_graph, R.drawable.default_graph, (ImageView) helper.getView(R.id.iv_book_image));
    }
}
