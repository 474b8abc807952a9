/*
 * Shows the user's bean balance and its log, and opens the recharge screen. initView builds the
 * list with an empty adapter and an empty-state view. Each onResume calls getDoudouDetail, which
 * sends the cached token as the "DoudouDetailCall" request. A successful answer sets the balance
 * text and the shudou field and replaces the adapter's rows. The recharge click passes that field
 * on to RechargeActivity.
 */
package velnetia.com.app.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import velnetia.com.app.R;
import velnetia.com.app.adapter.DoudouAdapter;
import velnetia.com.app.bean.DouBean;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

/**
 * 我的书豆: the balance, the bean log and a recharge button. Reloaded on every resume, so the
 * balance is fresh after a recharge.
 */
public class ShudouActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the balance followed by the unit 颗.
     */
    private TextView shudouSum;
    private RecyclerView mRecyclerView;
    private DoudouAdapter doudouAdapter;
    /**
     * The balance string as the server sent it. Only onSuccess sets it, and onClick forwards it
     * under the "shudou" key.
     */
    private String shudou;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_shudou;
    }

    @Override
    protected int getTitleId() {
        return R.string.shudou;
    }

    @Override
    protected void initView() {
        shudouSum = (TextView) findViewById(R.id.tv_shudou_sum);
        findViewById(R.id.btn_recharge).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty list, so the empty view is what shows until the first
        // answer arrives.
        List<DouBean.DataBean.DetailBean> arr = new ArrayList<>();
        doudouAdapter = new DoudouAdapter(mContext, arr);
        // The empty view is inflated against the RecyclerView's parent with attach set to false,
        // so it takes its layout params without being added there.
        doudouAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_no_data, (ViewGroup) mRecyclerView.getParent(), false));
        mRecyclerView.setAdapter(doudouAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume rather than once in initData, so a balance changed on the
        // recharge screen is shown on return.
        getDoudouDetail();
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putString("shudou", shudou);
        startActivity(RechargeActivity.class, b);
    }

    public void getDoudouDetail() {
        Map<String, String> map = new ArrayMap<>();
        // The token is the only request parameter.
        map.put("token", Cache.getToken());
        UpdateFractory.getBuild().name("DoudouDetailCall").map(map).build().execute(new ResponseSubscriber<DouBean>() {
            @Override
            public void onFailure(Throwable e) {
                // A failure is only logged. The balance text and list keep whatever they showed
                // before.
                e.printStackTrace();
            }

            @Override
            public void onSuccess(DouBean bean, String msg) {
                // For example, doudou "120" is kept as "120" and displayed as "120颗".
                shudou = String.valueOf(bean.getData().getDoudou());
                shudouSum.setText(shudou + "颗");
                // setNewData swaps in the whole detail list instead of appending to it, so
                // repeated resumes do not duplicate rows.
                doudouAdapter.setNewData(bean.getData().getDetail());
            }
        });
    }
}
