/*
 * Lists the current user's reading records in a pull-to-refresh list and opens
 * ReadingDetailsActivity for a tapped book. initData wires the adapter and sends the first
 * request, and onRefresh and each ReadingEvent send it again. Each request carries the token, a
 * page size of 50 and, unless readingStatus is "0", a status value. Its response goes to
 * chengeData, which stores it in myreading and shows its rows. onRefreshJudge ties these together:
 * it is set before a request and cleared once a response is applied.
 */
package velnetia.com.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import velnetia.com.app.R;
import velnetia.com.app.activity.ReadingDetailsActivity;
import velnetia.com.app.adapter.MyReadingAdapter;
import velnetia.com.app.bean.MyReadingBean;
import velnetia.com.app.bean.ReadingEvent;
import velnetia.com.app.db.Cache;
import velnetia.com.app.dialog.AlertUtils;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

public class MyReadingFragment extends BasePagerFragment implements
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in initList with an empty list, so initList has to run before any response reaches
     * chengeData.
     */
    private MyReadingAdapter myReadingAdapter;

    public MyReadingFragment(Activity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        super.initData();
        initList();
        initMyReading();
    }

    /**
     * Called on the main thread for each ReadingEvent. It reloads as a refresh does, so the result
     * replaces the list.
     */
    public void onEventMainThread(ReadingEvent result) {
        onRefresh();
    }

    /**
     * Set by initList and onRefresh, and cleared by chengeData once a response has been applied.
     */
    protected boolean onRefreshJudge = false;

    private void initList() {
        onRefreshJudge = true;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<MyReadingBean.DataBean> arr = new ArrayList<>();
        myReadingAdapter = new MyReadingAdapter(getActivity(), arr);
        myReadingAdapter.setOnLoadMoreListener(this, mRecyclerView);
        myReadingAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(myReadingAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bookId is read from the stored response at the tapped position. pager_Judge
                // is false here, while PerReadingFragment and PerShareFragment pass true.
                Bundle b = new Bundle();
                b.putBoolean("pager_Judge", false);
                b.putString("pagerType", "1");
                b.putString("bookId", myreading.getData().get(position).getBookid());
                startActivity(ReadingDetailsActivity.class, b);
            }
        });
    }

    @Override
    public void startActivity(Class<?> clz, Bundle bundle) {
        // Builds a fresh Intent for the target class and copies extras only when a bundle is
        // given.
        Intent intent = new Intent();
        intent.setClass(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Holds the last response received; row clicks look up book ids in it.
     */
    MyReadingBean myreading;


    private Map<String, String> map;

    void initMyReading() {
        // The loading dialog opened here is closed in onFailure or onCompleted.
        AlertUtils.showLoding(mContext);
        map = new ArrayMap<>();
        map.put("token", Cache.getToken());
        // No page index is sent, so every call asks for the same first 50 entries.
        map.put("pagesize", "50");
        // With readingStatus "0" the status key is left out of the request entirely.
        if (!readingStatus.equals("0")) {
            map.put("status", getStatus());
        }
        UpdateFractory.getBuild().name("MyReadingCall").map(map).build().execute(new ResponseSubscriber<MyReadingBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                AlertUtils.disMissLoding();
                // A failure only closes the dialog and stops the spinner. onRefreshJudge stays
                // set, so the next successful response is still applied.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(MyReadingBean myreading, String msg) {
                // The parameter shadows the field of the same name; chengeData is what stores it
                // in the field.
                chengeData(myreading);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                AlertUtils.disMissLoding();
            }
        });
    }

    @Override
    public void onRefresh() {
        onRefreshJudge = true;
        initMyReading();
    }

    @Override
    public void onLoadMoreRequested() {
        // The list is loaded in a single request, so there is nothing more to load
        myReadingAdapter.loadMoreEnd(true);
    }

    /**
     * The empty view is set on every call so an empty result shows the no-data layout. Non-empty
     * data is applied only while onRefreshJudge is true. An empty or null list clears the rows,
     * stops the spinner and clears the flag.
     */
    void chengeData(MyReadingBean myreading) {
        View empty=mActivity.getLayoutInflater().inflate(R.layout.empty_no_data,(ViewGroup)mRecyclerView.getParent(),false);
        myReadingAdapter.setEmptyView(empty);
        this.myreading = myreading;
        if (myreading.getData() != null && myreading.getData().size() > 0) {
            if (onRefreshJudge) {
                myReadingAdapter.setNewData(myreading.getData());
                mSwipeRefreshLayout.setRefreshing(false);
                // Re-enabling load more lets the adapter call onLoadMoreRequested again at the
                // list end, which ends it at once.
                myReadingAdapter.setEnableLoadMore(true);
                onRefreshJudge = false;
            }
        }else {
            myReadingAdapter.setNewData(myreading.getData());
            mSwipeRefreshLayout.setRefreshing(false);
            myReadingAdapter.setEnableLoadMore(true);
            onRefreshJudge = false;
        }
    }
}
