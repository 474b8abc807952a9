/*
 * Shows the user's shared books in a pull-to-refresh list and opens a detail screen for a tapped
 * row. initView builds an empty adapter and sets onRefreshJudge so the first response fills the
 * list. initData then asks MySharePresenter for the data, which comes back through onSuccess or
 * onShowError. The last response is kept in msg so that row clicks can read a book id from it.
 * Each pull-to-refresh sets the flag again and repeats the same request.
 */
package velnetia.com.app.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.adapter.MyShareAdapter;
import velnetia.com.app.bean.MyShareBean;
import velnetia.com.app.contract.MyShareContract;
import velnetia.com.app.presenter.MySharePresenter;

public class MyShareActivity extends BaseActivity
        implements MyShareContract.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_my_share;
    }

    @Override
    protected int getTitleId() {
        return R.string.my_share;
    }

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MyShareAdapter myShareAdapter;
    private MySharePresenter mySharePresenter;
    /**
     * Set by onSuccess. Item clicks read the clicked row's book id from its data list by position.
     */
    MyShareBean msg;
    /**
     * Set before a request is sent and cleared once a response is applied. onSuccess ignores a
     * non-empty response while it is false.
     */
    protected boolean onRefreshJudge = false;


    @Override
    protected void initView() {
        // Set here so the first response requested by initData is applied.
        onRefreshJudge = true;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<MyShareBean.DataBean> arr = new ArrayList<>();
        myShareAdapter = new MyShareAdapter(mContext, arr);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        myShareAdapter.setOnLoadMoreListener(this, mRecyclerView);
        myShareAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(myShareAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle b  = new Bundle();
                // position matches msg's list because onSuccess hands that same list to the
                // adapter.
                b.putString("bookId",msg.getData().get(position).getBookid());
                // Only bookId is read by MyShareDetailsActivity's shown code.
                b.putBoolean("pager_Judge",true);
                b.putString("pagerType","1");
                startActivity(MyShareDetailsActivity.class,b);
            }
        });
    }

    @Override
    protected void initData() {
        mySharePresenter = new MySharePresenter(this);
        mySharePresenter.getMyShare(mContext);
    }



    @Override
    public void onShowError(String msg) {
        // Only stops the spinner. The list keeps its earlier rows and onRefreshJudge keeps its
        // value.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(MyShareBean msg) {
        this.msg = msg;
        // A new empty view is inflated on every response and replaces the previous one. The
        // adapter shows it when there are no rows.
        View empty = getLayoutInflater().inflate(R.layout.empty_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        myShareAdapter.setEmptyView(empty);
        // Example: three rows with the flag set replace the list and stop the spinner. Three rows
        // with the flag clear leave the list and spinner as they are. Zero rows always clear the
        // list.
        if (msg.getData().size() > 0) {
            if (onRefreshJudge) {
                myShareAdapter.setNewData(msg.getData());
                mSwipeRefreshLayout.setRefreshing(false);
                myShareAdapter.setEnableLoadMore(true);
                onRefreshJudge = false;
            }
        } else {
            myShareAdapter.setNewData(msg.getData());
            mSwipeRefreshLayout.setRefreshing(false);
            myShareAdapter.setEnableLoadMore(true);
            onRefreshJudge = false;
        }
    }

    @Override
    public void onRefresh() {
        onRefreshJudge = true;
        mySharePresenter.getMyShare(mContext);
    }

    @Override
    public void onLoadMoreRequested() {
        // The whole list arrives in one response, so there is never another page.
        myShareAdapter.loadMoreEnd(true);
    }
}
