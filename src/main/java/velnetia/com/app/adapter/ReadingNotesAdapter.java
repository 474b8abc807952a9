/*
 * Lists reading notes from a book's detail data, one view_note row per note, with the writer's
 * name, the note text, the creation time and an avatar. Every field is set on each bind, so
 * recycled rows show only the current note.
 */
package velnetia.com.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.bean.BookDetailsBean;
import velnetia.com.app.utils.GlideUtil;

public class ReadingNotesAdapter extends BaseQuickAdapter<BookDetailsBean.DataBean.ContentarrayBean, BaseViewHolder> {
    /**
     * Hides the inherited mContext; the Context passed to the constructor is the one handed to
     * GlideUtil.
     */
    private Context mContext;

    public ReadingNotesAdapter(Context context, List<BookDetailsBean.DataBean.ContentarrayBean> data) {
        super(R.layout.view_note, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookDetailsBean.DataBean.ContentarrayBean item) {

        helper.setText(R.id.tv_user_name, item.getReadingnotepersonname());
        helper.setText(R.id.tv_note_content, item.getReadingnotecontent());
        helper.setText(R.id.tv_note_time, item.getReadingnotepersoncreate_time());
        // Avatars go through GlideUtil.setImage, the same call MyFollowAdapter uses for user
        // images, while covers use setCoverImage.
        GlideUtil.setImage(mContext, item.getReadingnotepersonheader(), R.drawable.default_graph, R.drawable.default_graph, (ImageView) helper.getView(R.id.iv_user_image));
    }
}
