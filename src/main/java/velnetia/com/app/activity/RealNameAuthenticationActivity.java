/*
 * Walks the user through three verification steps: entering a name and ID number, paying a
 * deposit, and a completion page. Each step is a header view inflated into a RecyclerView whose
 * NullAdapter has no other content. Moving on adds the next header before removing the current
 * one. The shared Next handler uses pager_type to ask the presenter to verify the ID, to start the
 * deposit payment, or to close the screen. The presenter reports a passed check through
 * verificationAdopt, and the payment result arrives as a PayEvent on the main thread.
 */
package velnetia.com.app.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import butterknife.BindView;

import velnetia.com.app.R;
import velnetia.com.app.adapter.NullAdapter;
import velnetia.com.app.bean.PayEvent;
import velnetia.com.app.contract.RealNameAuthenticationContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.presenter.RealNameAuthenticationPresenter;
import velnetia.com.app.utils.ToastUtil;

public class RealNameAuthenticationActivity extends BaseActivity implements RealNameAuthenticationContract.View, View.OnClickListener {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_real_one)
    ImageView one;
    @BindView(R.id.iv_real_two)
    ImageView two;
    @BindView(R.id.iv_real_three)
    ImageView three;

    private RealNameAuthenticationPresenter realNameAuthenticationPresenter;

    private NullAdapter authenticationAdapter;

    EditText nameText;
    EditText idText;
    private View name;
    private View deposit;
    private View complete;

    private Button next;

    // 1: name and ID entry, 2: deposit payment, 3: completed
    private int pager_type = 1;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    protected int getTitleId() {
        return R.string.authentication;
    }

    @Override
    protected void initView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        authenticationAdapter = new NullAdapter();
        authenticationAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(authenticationAdapter);

        // A cached status of "1" means the ID check has already passed, so the screen opens
        // straight at the deposit step; any other status starts at name entry.
        if (Cache.getUser().getData().getUser_status().equals("1")) {
            pager_type = 2;
            getDepositView();
            authenticationAdapter.addHeaderView(deposit);
            // The large image marks the current step and the small images mark the others.
            one.setImageResource(R.drawable.one_small);
            two.setImageResource(R.drawable.two_big);
            three.setImageResource(R.drawable.three_small);
            pager_type = 2;
        } else {
            pager_type = 1;
            getNameView();
            authenticationAdapter.addHeaderView(name);
        }
    }

    @Override
    protected void initData() {
        realNameAuthenticationPresenter = new RealNameAuthenticationPresenter(this);
    }

    /**
     * Each step layout has its own button with id btn_next. Building a step points next at that
     * step's button and routes it to onClick, where pager_type picks the action.
     */
    public View getNameView() {
        name = getLayoutInflater().inflate(R.layout.authentication_name, (ViewGroup) mRecyclerView.getParent(), false);
        // nameText and idText are assigned only here, so getName and getID have views to read only
        // after the name step has been built.
        nameText = (EditText) name.findViewById(R.id.et_name);
        idText = (EditText) name.findViewById(R.id.et_id);
        next = (Button) name.findViewById(R.id.btn_next);
        next.setOnClickListener(this);
        return name;
    }

    public View getDepositView() {
        deposit = getLayoutInflater().inflate(R.layout.authentication_deposit, (ViewGroup) mRecyclerView.getParent(), false);
        next = (Button) deposit.findViewById(R.id.btn_next);
        Button share = (Button) deposit.findViewById(R.id.btn_share);
        // The share button opens ShareBookActivity and closes this screen without changing the
        // cached status.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ShareBookActivity.class);
                finish();
            }
        });
        TextView depositText = (TextView) deposit.findViewById(R.id.tv_d);
        // Shows the cached deposit amount followed by the yuan sign; for example, a deposit of 99
        // shows "99元".
        depositText.setText(Cache.getUser().getData().getDeposit() + "元");
        next.setOnClickListener(this);
        return deposit;
    }

    public View getCompleteView() {
        complete = getLayoutInflater().inflate(R.layout.authentication_complete, (ViewGroup) mRecyclerView.getParent(), false);
        next = (Button) complete.findViewById(R.id.btn_next);
        next.setOnClickListener(this);
        return complete;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // pager_type 1 verifies the entered name and ID, 2 starts the deposit payment, and
                // 3 closes the screen.
                if (pager_type == 1)
                    realNameAuthenticationPresenter.verificationID(mContext);
                else if (pager_type == 2)
                    realNameAuthenticationPresenter.payDeposit(mContext, "1");
                else
                    finish();
                break;

        }
    }

    public void onEventMainThread(PayEvent result) {
        // ERR_OK moves on to completion. ERR_USER_CANCEL and ERR_COMM only show a toast and keep
        // the deposit step. Other codes are ignored.
        switch (result.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Records the payment in the cached user before the page switches to the
                // completion step.
                Cache.getUser().getData().setMoney("1");
                getCompleteView();
                // The completion header is added before the deposit header is removed, so the list
                // always holds a step view.
                authenticationAdapter.addHeaderView(complete);
                authenticationAdapter.removeHeaderView(deposit);
                one.setImageResource(R.drawable.one_small);
                two.setImageResource(R.drawable.two_small);
                three.setImageResource(R.drawable.three_big);
                pager_type = 3;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.show(mContext, "支付中断");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                ToastUtil.show(mContext, "支付失败");
                break;
        }
    }

    @Override
    public String getName() {
        return nameText.getText().toString().trim();
    }

    @Override
    public String getID() {
        return idText.getText().toString().trim();
    }

    /**
     * Called by the presenter when the ID check passes. Setting the cached status to "1" makes a
     * later visit open at the deposit step, as initView checks. Here it swaps the name header for
     * the deposit header, highlights step two, and sets Next to start the payment.
     */
    @Override
    public void verificationAdopt() {
        Cache.getUser().getData().setUser_status("1");
        getDepositView();
        authenticationAdapter.addHeaderView(deposit);
        authenticationAdapter.removeHeaderView(name);
        one.setImageResource(R.drawable.one_small);
        two.setImageResource(R.drawable.two_big);
        three.setImageResource(R.drawable.three_small);
        pager_type = 2;
    }
}
