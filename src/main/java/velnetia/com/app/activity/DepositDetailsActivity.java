/*
 * Shows the deposit summary and its detail list for the cached user, reloading from the
 * "MoneyDetailCall" request each time the screen resumes. onResume calls onRefresh, which raises
 * onRefreshJudge and calls initDepositDetails. A successful response goes to onSucc, which stores
 * it in msg, builds or updates the header through getBasicView, and then fills the detail adapter.
 * The outer RecyclerView holds only an empty NullAdapter whose header is the inflated deposit
 * view, and the detail rows live in a second RecyclerView inside that header. Paging is not used:
 * any load-more request is ended at once.
 */
package velnetia.com.app.activity;

import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import velnetia.com.app.R;
import velnetia.com.app.adapter.DepositAdapter;
import velnetia.com.app.adapter.NullAdapter;
import velnetia.com.app.bean.DepositBean;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;
import velnetia.com.app.utils.ToastUtil;

/**
 * 保证金明细
 */
public class DepositDetailsActivity extends BaseActivity implements  BaseQuickAdapter.RequestLoadMoreListener ,SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Adapter for the outer list; it has no rows of its own and only hosts the header view added
     * in getBasicView.
     */
    private NullAdapter nullAdapter;
    private DepositAdapter depositAdapter;
    private View baseView;
    RecyclerView read_people;
    /**
     * Latest response; getBasicView and the refund click handler both read it, so it must be set
     * before either of them runs.
     */
    private DepositBean msg;
    private Map<String, String> map;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_my_share_details;
    }

    @Override
    protected int getTitleId() {
        return R.string.deposit;
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        nullAdapter = new NullAdapter();
        nullAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(nullAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    protected void initData() {

    }
    /**
     * Set by onRefresh and by the first header build; onSucc replaces a non-empty detail list only
     * while this is true, then clears it.
     */
    protected boolean onRefreshJudge = false;
    public void getBasicView(){
        // The header is built only once, so repeated refreshes do not stack headers on
        // nullAdapter; later calls only rewrite the amount and the button text.
        if(baseView == null){
            baseView=getLayoutInflater().inflate(R.layout.view_deposit_head, (ViewGroup) this.mRecyclerView.getParent(), false);
            read_people = baseView.findViewById(R.id.ll_read_people);
            onRefreshJudge=true;
            mSwipeRefreshLayout.setOnRefreshListener(this);
            read_people.setLayoutManager(new LinearLayoutManager(mContext));
            List<DepositBean.DataBean.DetailBean> arr = new ArrayList<DepositBean.DataBean.DetailBean>();
            depositAdapter = new DepositAdapter(mContext, arr);
            depositAdapter.setOnLoadMoreListener(this, mRecyclerView);
            depositAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

            View emptyView = getLayoutInflater().inflate(R.layout.empty_reader, (ViewGroup) this.mRecyclerView.getParent(), false);
            depositAdapter.setEmptyView(emptyView);
            read_people.setAdapter(depositAdapter);

            nullAdapter.addHeaderView(baseView);

        }


        TextView depositSum = baseView.findViewById(R.id.tv_deposit_sum);
        depositSum.setText(msg.getData().getMoney()+"元");

        TextView refund = baseView.findViewById(R.id.tv_refund);
        // The button label follows money_status: "1" shows the refund-deposit label, "2" the
        // refund-in-progress label, and any other value the pay-deposit label.
        if(msg.getData().getMoney_status().equals("1")){
            refund.setText("退还押金");
        }else  if(msg.getData().getMoney_status().equals("2")){
            refund.setText("退款中");
        }else {
            refund.setText("缴纳押金");
        }
        // The listener is replaced on every call and reads msg at click time, so the newest
        // response decides where the button leads.
        refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(msg.getData().getMoney_status().equals("1")){
                    startActivity(RefundActivity.class);
                }else  if(msg.getData().getMoney_status().equals("2")){
                    ToastUtil.show(mContext,"退还押金将在3个工作日内到账");
                }else {
                    startActivity(RealNameAuthenticationActivity.class);
                }
            }
        });


    }

    /**
     * 获取押金明细
     */
    public void initDepositDetails() {
        map = new ArrayMap<>();

        map.put("token", Cache.getToken());
        UpdateFractory.getBuild().name("MoneyDetailCall")
                .map(map)
                .build()
                .execute(new ResponseSubscriber<DepositBean>() {
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        // Stops the spinner so a failed refresh does not leave it running; the
                        // header and the list keep their previous content.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(DepositBean deposit, String msg) {
                        onSucc(deposit);

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }
                });
    }

    public void onSucc(DepositBean msg){
    this.msg =msg ;
        getBasicView();
        // Example: a response with three details while onRefreshJudge is true replaces the rows
        // and clears the flag, but the same response with the flag false leaves the list
        // unchanged. An empty detail list always replaces the rows, so the empty view appears.
        if (msg.getData().getDetail().size()>0) {
            if(onRefreshJudge) {
                depositAdapter.setNewData(msg.getData().getDetail());
                mSwipeRefreshLayout.setRefreshing(false);
                depositAdapter.setEnableLoadMore(true);
                onRefreshJudge =false;
            }

        } else {
            depositAdapter.setNewData(msg.getData().getDetail());
            mSwipeRefreshLayout.setRefreshing(false);
            depositAdapter.setEnableLoadMore(true);
            onRefreshJudge=false;

        }
    }

    @Override
    public void onRefresh() {
        onRefreshJudge = true;
        initDepositDetails();
    }

    @Override
    public void onLoadMoreRequested() {
        // There is no paging: load-more ends at once, and true hides the footer.
        depositAdapter.loadMoreEnd(true);
    }

}
