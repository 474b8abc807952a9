/*
 * Binds BookListBean entries to the same view_reading layout as MainBooksAdapter, but sets only
 * the plain name, the introduction and the cover, with no type prefix and no status handling.
 */
package velnetia.com.app.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.bean.BookListBean;
import velnetia.com.app.utils.GlideUtil;

public class PersonalCenterAdapter extends BaseQuickAdapter<BookListBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public PersonalCenterAdapter(Context context, List<BookListBean.DataBean> data) {
        super(R.layout.view_reading, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListBean.DataBean item) {

        helper.setText(R.id.tv_book_name, item.getBook_name());
        helper.setText(R.id.tv_book_info, item.getBook_introduce());
        // Logs each bound book id at error level under the tag "bookid", as MainBooksAdapter also
        // does.
        Log.e("bookid", "bookid=" + item.getBook_id());
        GlideUtil.setCoverImage(mContext, item.getImage(), R.drawable.default_graph, R.drawable.default_graph, (ImageView) helper.getView(R.id.iv_book_image));
    }
}
