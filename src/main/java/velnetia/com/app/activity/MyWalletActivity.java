/*
 * Shows the user's bean and deposit balances, loaded by one network call, and links to their
 * detail screens. initData calls loadWallet, which sends the cached token under the WalletCall
 * name. On success it writes both amounts into the bound TextViews.
 */
package velnetia.com.app.activity;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Map;

import velnetia.com.app.R;
import velnetia.com.app.bean.WalletBean;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

public class MyWalletActivity extends BaseActivity {
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected int getTitleId() {
        return R.string.my_wallet;
    }

    /**
     * Bound for both rows by MyWalletActivity_ViewBinding. The view id picks the screen to open.
     */
    @OnClick({R.id.rel_shudou, R.id.rel_deposit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_shudou:
                startActivity(ShudouActivity.class);
                break;
            case R.id.rel_deposit:
                startActivity(DepositDetailsActivity.class);
                break;
        }
    }

    @BindView(R.id.tv_shudou_sum)
    TextView shudou;
    @BindView(R.id.tv_deposit_sum)
    TextView deposit;
    /**
     * Request parameters. loadWallet replaces the map on each call.
     */
    private Map<String, String> map;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        loadWallet();
    }

    public void loadWallet() {
        map = new ArrayMap<>();
        map.put("token", Cache.getToken());
        UpdateFractory.getBuild().name("WalletCall")
                .map(map).build().execute(new ResponseSubscriber<WalletBean>() {
            @Override
            public void onFailure(Throwable e) {
                // A failed call only logs, so the two labels keep their layout text.
                e.printStackTrace();
            }

            @Override
            public void onSuccess(WalletBean wallet, String msg) {
                // Example: doudou 12 and money 3.5 show as 12 and 3.5, each followed by its unit
                // suffix.
                MyWalletActivity.this.shudou.setText(wallet.getData().getDoudou() + "颗");
                MyWalletActivity.this.deposit.setText(wallet.getData().getMoney() + "元");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }
        });
    }
}
