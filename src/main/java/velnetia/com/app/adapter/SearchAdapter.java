/*
 * Binds each BookSearchBean.DataBean of a search result list to a row built from
 * R.layout.view_search_result. The base adapter calls convert for every row it shows. Convert
 * copies the name, distance, description and bracketed type into text views, maps the status code
 * to a label, and loads the cover through GlideUtil.
 */
package velnetia.com.app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.bean.BookSearchBean;
import velnetia.com.app.utils.GlideUtil;

//搜索结果适配器
public class SearchAdapter extends BaseQuickAdapter<BookSearchBean.DataBean, BaseViewHolder> {

    /**
     * Kept to read colors from resources and to pass to GlideUtil when loading covers.
     */
    private Context mContext;


    public SearchAdapter(Context context, List<BookSearchBean.DataBean> data) {
        super(R.layout.view_search_result, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookSearchBean.DataBean item) {
        helper.setText(R.id.tv_book_name, item.getBook_name());
        helper.setText(R.id.tv_book_distance, item.getDistance());
        helper.setText(R.id.tv_book_des, item.getBookdesc());
        // A null type still renders, as 【null】, because string concatenation turns null into text.
        helper.setText(R.id.tv_book_type, "【" + item.getBooktype() + "】");
        TextView book_status = helper.getView(R.id.tv_book_status);
        // A missing status or any value other than 1, 2 or 3 shows no status.
        switch (String.valueOf(item.getBook_status())) {
            case "1":
                book_status.setText("被预约");
                // All three known statuses use the same color, so only the label text tells them
                // apart.
                book_status.setTextColor(mContext.getResources().getColor(R.color.reading_));
                break;
            case "2":
                book_status.setText("在读");
                book_status.setTextColor(mContext.getResources().getColor(R.color.reading_));
                break;
            case "3":
                book_status.setText("空闲");
                book_status.setTextColor(mContext.getResources().getColor(R.color.reading_));
                break;
            default:
                book_status.setText("");
                break;
        }
        // The same default_graph drawable is passed for both drawable arguments.
        GlideUtil.setCoverImage(mContext, item.getBookpicurl(), R.drawable.default_graph, R.drawable.default_graph, (ImageView) helper.getView(R.id.iv_book_image));
    }
}
