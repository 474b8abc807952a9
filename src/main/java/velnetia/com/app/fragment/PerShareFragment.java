/*
 * Lists shared books in a pull-to-refresh list and opens ReadingDetailsActivity for a tapped row.
 * initData wires the adapter and sends the first MyShareCall request, and onRefresh repeats it.
 * Each response is stored in myshare, its count is posted as a SumEvent, and it is passed to
 * chengeData. onRefreshJudge is set before a request and cleared once chengeData applies rows, and
 * non-empty data is shown only while it is set.
 */
package velnetia.com.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import velnetia.com.app.R;
import velnetia.com.app.activity.ReadingDetailsActivity;
import velnetia.com.app.adapter.MyShareAdapter;
import velnetia.com.app.bean.MyShareBean;
import velnetia.com.app.bean.SumEvent;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

public class PerShareFragment extends BasePagerFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in initList with an empty list before the first request, so chengeData always has an
     * adapter to fill.
     */
    private MyShareAdapter myShareAdapter;

    public PerShareFragment(Activity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        super.initData();
        initList();
        initMyShare();
    }

    protected boolean onRefreshJudge = false;

    private void initList() {
        // The flag is set before the first request so that its non-empty response is shown.
        onRefreshJudge = true;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<MyShareBean.DataBean> arr = new ArrayList<>();
        myShareAdapter = new MyShareAdapter(getActivity(), arr);
        myShareAdapter.setOnLoadMoreListener(this, mRecyclerView);
        myShareAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(myShareAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle b = new Bundle();
                // Same extras as PerReadingFragment's row click; the bookId comes from the stored
                // share response.
                b.putBoolean("pager_Judge", true);
                b.putString("pagerType", "1");
                b.putString("bookId", myshare.getData().get(position).getBookid());
                startActivity(ReadingDetailsActivity.class, b);
            }
        });
    }

    /**
     * Holds the last share response; row clicks index into its data by position.
     */
    MyShareBean myshare;

    private Map<String, String> map;

    void initMyShare() {
        map = new ArrayMap<>();
        // id is added only for a non-empty userId, and token only for a non-empty cached token, so
        // either key may be missing.
        if (!TextUtils.isEmpty(userId)) {
            map.put("id", userId);
        }
        if (!TextUtils.isEmpty(Cache.getToken())) {
            map.put("token", Cache.getToken());
        }
        // No page index is sent, so each call returns the same first 50 entries.
        map.put("pagesize", "50");
        UpdateFractory.getBuild().name("MyShareCall").map(map).build().execute(new ResponseSubscriber<MyShareBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                // Failure stops the spinner but leaves onRefreshJudge set, so the next response is
                // still applied.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(MyShareBean myshare, String msg) {
                // Stored before chengeData so that row clicks read book ids from this response.
                PerShareFragment.this.myshare = myshare;
                // The count fills the second SumEvent slot and the first is left "", the reverse
                // of PerReadingFragment. Example: num "5" posts SumEvent("", "5").
                if (!TextUtils.isEmpty(myshare.getNum())) {
                    EventBus.getDefault().post(new SumEvent("", myshare.getNum()));
                }
                chengeData(myshare);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Setting the flag first lets a non-empty response replace the rows.
        onRefreshJudge = true;
        initMyShare();
    }

    @Override
    public void onLoadMoreRequested() {
        // The list is loaded in a single request, so there is nothing more to load
        myShareAdapter.loadMoreEnd(true);
    }

    /**
     * Non-empty data replaces the list only while onRefreshJudge is true. An empty or null list
     * clears the rows, stops the spinner and clears the flag.
     */
    void chengeData(MyShareBean myShare) {
        View empty = mActivity.getLayoutInflater().inflate(R.layout.empty_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        myShareAdapter.setEmptyView(empty);
        if (myShare.getData() != null && myShare.getData().size() > 0) {
            if (onRefreshJudge) {
                Log.e("onRefreshJudge", "onRefreshJudge: " + onRefreshJudge);
                myShareAdapter.setNewData(myShare.getData());
                mSwipeRefreshLayout.setRefreshing(false);
                // Re-enabling load more lets the adapter call onLoadMoreRequested at the list end,
                // which ends it again.
                myShareAdapter.setEnableLoadMore(true);
                onRefreshJudge = false;
            }
        } else {
            myShareAdapter.setNewData(myShare.getData());
            mSwipeRefreshLayout.setRefreshing(false);
            myShareAdapter.setEnableLoadMore(true);
            onRefreshJudge = false;
        }
    }
}
