/*
 * Binds each deposit detail record to a view_deosit row. BaseQuickAdapter inflates the row and
 * calls convert once per bound item, and convert fills in the time, the amount and a status label.
 */
package velnetia.com.app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.bean.DepositBean;

public class DepositAdapter extends BaseQuickAdapter<DepositBean.DataBean.DetailBean, BaseViewHolder> {
    private Context mContext;

    public DepositAdapter(Context context, List<DepositBean.DataBean.DetailBean> data) {
        super(R.layout.view_deosit, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DepositBean.DataBean.DetailBean item) {

        helper.setText(R.id.tv_deposit_time, item.getCreate_time());
        helper.setText(R.id.tv_deposit_money, item.getMoney_num());

        // Starts empty, so a money_status outside "1" to "4" shows a blank status; a null status
        // throws NullPointerException in the string switch.
        String status = "";
        switch (item.getMoney_status()) {
            case "1":
                status = "充值";
                break;
            case "2":
                status = "退款";
                break;
            case "3":
                status = "已完成退款";
                break;
            case "4":
                status = "其他";
                break;
        }
        helper.setText(R.id.tv_deposit_status, status);
    }
}
