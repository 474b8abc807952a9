/*
 * Shows a book's readers as avatar-only read_people rows, loading each personheader URL through
 * GlideUtil.setImage.
 */
package velnetia.com.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.bean.BookDetailsBean;
import velnetia.com.app.utils.GlideUtil;

public class ReadingPeopleAdapter extends BaseQuickAdapter<BookDetailsBean.DataBean.PersoninfoBean, BaseViewHolder> {

    public ReadingPeopleAdapter(List<BookDetailsBean.DataBean.PersoninfoBean> peoples) {
        super(R.layout.read_people,peoples);

    }


    @Override
    protected void convert(BaseViewHolder helper, BookDetailsBean.DataBean.PersoninfoBean item) {



        // mContext here is the field inherited from BaseQuickAdapter, since this class takes no
        // Context and declares no field of its own.
        GlideUtil.setImage(mContext,item.getPersonheader(),R.drawable.default_graph, R.drawable.default_graph, (ImageView) helper.getView(R.id.iv_user_image));


    }


}
