/*
 * Shows help entries from one network call in a pull-to-refresh list. initView sets up the empty
 * adapter and sets onRefreshJudge. initData sends the MyProblemHelpCall request with an empty
 * parameter map, and on success chengeData decides whether to apply the rows. Pull-to-refresh sets
 * the flag and sends the same request again. Load-more always ends at once.
 */
package velnetia.com.app.activity;

import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import velnetia.com.app.R;
import velnetia.com.app.adapter.HelpAdapter;
import velnetia.com.app.bean.HelpBean;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

public class OnlineHelpActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @Override
    protected int getLayoutResourceId() {
        // Reuses the follow screen's layout, which must supply rv_list and swipeLayout.
        return R.layout.activity_my_follow;
    }

    @Override
    protected int getTitleId() {
        return R.string.help;
    }

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private HelpAdapter helpAdapter;
    /**
     * Set before each request. chengeData applies non-empty data only while it is true and then
     * clears it.
     */
    protected boolean onRefreshJudge = false;
    private Map<String, String> map;

    @Override
    protected void initView() {
        initList();
    }

    @Override
    protected void initData() {
        initHelp();
    }

    private void initList() {
        onRefreshJudge = true;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<HelpBean.DataBean> arr = new ArrayList<>();
        helpAdapter = new HelpAdapter(mContext, arr);
        helpAdapter.setOnLoadMoreListener(this, mRecyclerView);
        helpAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(helpAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped row only shows its zero-based position as a toast, for example 0 for
                // the first row.
                Toast.makeText(OnlineHelpActivity.this.mContext, Integer.toString(position), Toast.LENGTH_SHORT).show();
            }
        });
    }

    void initHelp() {
        // A fresh empty map is sent on each call, so the request carries no parameters.
        map = new ArrayMap<>();
        UpdateFractory.getBuild().name("MyProblemHelpCall").map(map).build().execute(new ResponseSubscriber<HelpBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                // Stops the spinner so a failed refresh does not leave it showing. The flag stays
                // set, so the next non-empty response is applied.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(HelpBean help, String msg) {
                chengeData(help);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }


    @Override
    public void onRefresh() {
        onRefreshJudge = true;
        initHelp();
    }


    @Override
    public void onLoadMoreRequested() {
        // All entries arrive in one response, so there is never another page.
        helpAdapter.loadMoreEnd(true);
    }


    void chengeData(HelpBean msg) {
        // Non-empty data is applied only while the flag is set. Empty data clears the rows, stops
        // the spinner and clears the flag.
        if (msg.getData().size() > 0) {
            // Example: five entries after onRefresh replace the list and clear the flag. Five
            // entries arriving while the flag is clear change nothing.
            if (onRefreshJudge) {
                helpAdapter.setNewData(msg.getData());
                mSwipeRefreshLayout.setRefreshing(false);
                helpAdapter.setEnableLoadMore(true);
                onRefreshJudge = false;
            }
        } else {
            helpAdapter.setNewData(msg.getData());
            mSwipeRefreshLayout.setRefreshing(false);
            helpAdapter.setEnableLoadMore(true);
            onRefreshJudge = false;
        }
    }

}
