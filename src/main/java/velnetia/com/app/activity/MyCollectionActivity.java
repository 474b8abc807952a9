/*
 * Lists the user's collected books. initData creates MyCollectionPresenter and asks it for the
 * list; the presenter answers through onSuccess or onShowError, and a swipe calls onRefresh to ask
 * again. onSuccess stores the response in msg and fills the adapter, and tapping a row opens
 * ReadingDetailsActivity for that entry's book id. The whole list arrives in one response, so
 * load-more is ended as soon as it is requested.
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
import velnetia.com.app.adapter.MyCollectionAdapter;
import velnetia.com.app.bean.MyCollectionBean;
import velnetia.com.app.contract.MyCollectionContract;
import velnetia.com.app.presenter.MyCollectionPresenter;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity  implements MyCollectionContract.View ,  BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private MyCollectionAdapter myCollectionAdapter;
    private MyCollectionPresenter myCollectionPresenter;
    /**
     * Latest response; the row click reads the book id at the tapped position, which lines up
     * because the adapter holds this same data list.
     */
    MyCollectionBean msg;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected int getTitleId() {
        return R.string.my_collection;
    }

    @Override
    protected void initView() {
        // Starts as true so the first response fills the list.
        onRefreshJudge = true;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<MyCollectionBean.DataBean> arr = new ArrayList<MyCollectionBean.DataBean>();
        myCollectionAdapter = new MyCollectionAdapter(mContext, arr);
        myCollectionAdapter.setOnLoadMoreListener(this, mRecyclerView);
        myCollectionAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mRecyclerView.setAdapter(myCollectionAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle b = new Bundle();
                b.putBoolean("pager_Judge", true);
                b.putString("pagerType", "1");
                b.putString("bookId", msg.getData().get(position).getBookid());
                startActivity(ReadingDetailsActivity.class, b);
            }

        });

    }

    @Override
    protected void initData() {

        myCollectionPresenter = new MyCollectionPresenter(this);
        myCollectionPresenter.getMyCollection(mContext);

    }

    @Override
    public void onSuccess(MyCollectionBean msg) {
        this.msg = msg;
        // A new empty view is inflated on every response and set before the data, so an empty or
        // missing list shows it.
        View empty = getLayoutInflater().inflate(R.layout.empty_no_data, (ViewGroup) this.mRecyclerView.getParent(), false);
        myCollectionAdapter.setEmptyView(empty);
        // Example: a response with five entries while onRefreshJudge is true replaces the rows and
        // clears the flag. A later non-empty response with the flag false is ignored, while an
        // empty or null list always replaces the rows.
        if (msg.getData() != null  && msg .getData().size() > 0) {
            if(onRefreshJudge) {
                myCollectionAdapter.setNewData(msg.getData());
                mSwipeRefreshLayout.setRefreshing(false);
                myCollectionAdapter.setEnableLoadMore(true);
                onRefreshJudge =false;
            }

        } else {
            myCollectionAdapter.setNewData(msg.getData());
            mSwipeRefreshLayout.setRefreshing(false);
            myCollectionAdapter.setEnableLoadMore(true);
            onRefreshJudge=false;
        }
    }

    @Override
    public void onShowError(String msg) {
        // Only the spinner stops; existing rows stay.
        mSwipeRefreshLayout.setRefreshing(false);
    }
    protected boolean onRefreshJudge = false;
    @Override
    public void onRefresh() {
        onRefreshJudge = true;
        myCollectionPresenter.getMyCollection(mContext);
    }

    @Override
    public void onLoadMoreRequested() {

        // Ends load-more at once; true hides the footer.
        myCollectionAdapter.loadMoreEnd(true);
    }


}
