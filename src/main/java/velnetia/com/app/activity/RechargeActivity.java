/*
 * Lets the user pick one of three top-up amounts (20, 10 or 5), highlights the choice and hands it
 * to the presenter for payment. The payment outcome comes back later as a PayEvent. Its WeChat SDK
 * error code decides the message and whether the screen closes. The current balance is read from
 * the launching intent.
 */
package velnetia.com.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import butterknife.BindView;

import velnetia.com.app.R;
import velnetia.com.app.bean.PayEvent;
import velnetia.com.app.contract.RechargeContract;
import velnetia.com.app.presenter.RechargePresenter;
import velnetia.com.app.utils.ToastUtil;

public class RechargeActivity extends BaseActivity implements RechargeContract.View, View.OnClickListener {
    @BindView(R.id.ll_20)
    LinearLayout one;
    @BindView(R.id.ll_10)
    LinearLayout two;
    @BindView(R.id.ll_5)
    LinearLayout three;
    @BindView(R.id.tv_shudou_sum)
    TextView shudou;
    @BindView(R.id.btn_next)
    Button next;
    RechargePresenter rechargePresenter;
    /**
     * Amount of the last tapped tile as a string; it starts unset and only the three tiles change
     * it.
     */
    String money;
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_recharge_shudou;
    }

    @Override
    protected int getTitleId() {
        return R.string.recharge_shudou;
    }

    @Override
    protected void initView() {
        // The launching intent must carry extras with a "shudou" entry; if getExtras() returns
        // null this line throws.
        shudou.setText(getIntent().getExtras().getString("shudou"));
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        rechargePresenter = new RechargePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Each tile case repaints all three backgrounds so that exactly one shows the highlight
        // colour. For example, tapping ll_10 sets money to "10" and highlights only the second
        // tile.
        switch (v.getId()) {
            case R.id.ll_20:
                money="20";
                one.setBackgroundResource(R.color.text_more_color);
                two.setBackgroundResource(R.color.title_bg);
                three.setBackgroundResource(R.color.title_bg);
                break;
            case R.id.ll_10:
                money="10";
                one.setBackgroundResource(R.color.title_bg);
                two.setBackgroundResource(R.color.text_more_color);
                three.setBackgroundResource(R.color.title_bg);
                break;
            case R.id.ll_5:
                money="5";
                one.setBackgroundResource(R.color.title_bg);
                two.setBackgroundResource(R.color.title_bg);
                three.setBackgroundResource(R.color.text_more_color);
                break;
            case R.id.btn_next:
                rechargePresenter.payShudou(mContext,money);

                break;
        }
    }
    /**
     * Named for greenrobot EventBus main-thread delivery. ERR_OK shows a success toast and closes
     * the screen, ERR_COMM and ERR_USER_CANCEL only show a toast, and any other code is ignored.
     */
    public void onEventMainThread(PayEvent result) {
        switch (result.errCode){
            case BaseResp.ErrCode.ERR_OK:
                ToastUtil.show(mContext, "充值成功！");
                finish();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                ToastUtil.show(mContext, "支付失败");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.show(mContext, "支付中断");
                break;
        }
    }
}
