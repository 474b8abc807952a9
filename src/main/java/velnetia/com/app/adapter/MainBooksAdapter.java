/*
 * Renders the main book list. Each BookListBean entry gets a view_reading row with a bracketed
 * type before the name, its introduction, a status word and a cover image. convert switches on
 * that status word to choose the button caption and status icon, then hands the cover URL to
 * GlideUtil with default_graph as both fallback images.
 */
package velnetia.com.app.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.bean.BookListBean;
import velnetia.com.app.utils.GlideUtil;

public class MainBooksAdapter extends BaseQuickAdapter<BookListBean.DataBean, BaseViewHolder> {
    /**
     * Hides the mContext inherited from BaseQuickAdapter, so the color lookups and Glide loads
     * here use the Context given to the constructor.
     */
    private Context mContext;

    public MainBooksAdapter(Context context, List<BookListBean.DataBean> data) {
        super(R.layout.view_reading, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListBean.DataBean item) {

        // Type "A" and name "B" give "【A】B".
        helper.setText(R.id.tv_book_name, "【" + item.getBook_typename() + "】" + item.getBook_name());
        helper.setText(R.id.tv_book_info, item.getBook_introduce());
        TextView tv_status = helper.getView(R.id.tv_book_status);
        Button btn_see = helper.getView(R.id.btn_book_see);
        tv_status.setText(item.getBookstatus());

        // Matches the same status string that was just displayed; any other value keeps the
        // caption, color and icon the recycled row already had, and null throws
        // NullPointerException.
        switch (item.getBookstatus()) {
            case "空闲":
                btn_see.setText("求带走~");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.title_green));
                helper.setImageResource(R.id.iv_book_status, R.drawable.status_reading);
                break;
            case "在读":
                btn_see.setText("好想看看");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.title_green));
                helper.setImageResource(R.id.iv_book_status, R.drawable.status_to_reading);

                break;

            case "被预约":
                btn_see.setText("好想看看");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.title_green));
                helper.setImageResource(R.id.iv_book_status, R.drawable.status_time);
                break;
        }
        Log.e("bookid", "bookid=" + item.getBook_id());
        GlideUtil.setCoverImage(mContext, item.getImage(), R.drawable.default_graph, R.drawable.default_graph, (ImageView) helper.getView(R.id.iv_book_image));
    }
}
