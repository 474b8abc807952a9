/*
 * Asks the server for a refund: tapping the OK button sends a "BackMoneyCall" request carrying
 * only the cached token, and the screen closes once the server reports success.
 */
package velnetia.com.app.activity;

import android.support.v4.util.ArrayMap;
import android.view.View;

import butterknife.OnClick;

import java.util.Map;

import velnetia.com.app.R;
import velnetia.com.app.bean.AppItem;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

public class RefundActivity extends BaseActivity {
    private Map<String, String> map;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_refund;
    }

    @Override
    protected int getTitleId() {
        return R.string.refund;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_ok)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                refund();
                break;
        }
    }

    /**
     * Builds a fresh map per call, so each tap sends its own request. A failure is printed to the
     * log and leaves the screen open without a message.
     */
    public void refund() {
        map = new ArrayMap<String, String>();
        map.put("token", Cache.getToken());
        UpdateFractory.getBuild()
                .name("BackMoneyCall")
                .map(map)
                .build()
                .execute(new ResponseSubscriber<AppItem>() {
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AppItem result, String msg) {
                        // The server's message and the returned item are not used; success simply
                        // ends the activity.
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                });

    }
}
