/*
 * Shows each help entry in a view_help row, with the problem as the title and the reply as the
 * body text; convert sets both fields for every bound row, so a recycled row never keeps the
 * previous entry's text.
 */
package velnetia.com.app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.bean.HelpBean;

public class HelpAdapter extends BaseQuickAdapter<HelpBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public HelpAdapter(Context context, List<HelpBean.DataBean> data) {
        super(R.layout.view_help, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getProblem());
        helper.setText(R.id.tv_content, item.getReply());

    }
}
