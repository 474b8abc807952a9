/*
 * Fills each view_shudou row from a DouBean detail record with its log text, its time and a signed
 * amount.
 */
package velnetia.com.app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.bean.DouBean;

public class DoudouAdapter extends BaseQuickAdapter<DouBean.DataBean.DetailBean, BaseViewHolder> {
    private Context mContext;

    public DoudouAdapter(Context context, List<DouBean.DataBean.DetailBean> data) {
        super(R.layout.view_shudou, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DouBean.DataBean.DetailBean item) {

        helper.setText(R.id.tv_shudou_content, item.getDoudou_log());
        helper.setText(R.id.tv_shudou_time, item.getCreate_time());
        // The prefix is "+" only when doudou_edit_status is "1" and "-" for any other value, so
        // status "1" with num "20" shows "+20"; a null status throws NullPointerException.
        helper.setText(R.id.tv_sum, (item.getDoudou_edit_status().equals("1") ? "+" : "-") + item.getDoudou_num());

    }
}
