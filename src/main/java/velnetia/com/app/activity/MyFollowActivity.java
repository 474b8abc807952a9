/*
 * Lists the users that the current user follows. initData creates MyFollowPresenter and asks for
 * the list, and a swipe asks again through onRefresh; answers come back through onSuccess or
 * onShowError. onSuccess stores the response in msg and fills the adapter. Tapping a row passes
 * that entry's id to showUser, which opens PersonalHomePageActivity. The whole list comes in one
 * response, so load-more ends as soon as it is requested.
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
import velnetia.com.app.adapter.MyFollowAdapter;
import velnetia.com.app.bean.MyFollowBean;
import velnetia.com.app.contract.MyFollowContract;
import velnetia.com.app.presenter.MyFollowPresenter;

/**
 * 我的关注
 */
public class MyFollowActivity extends BaseActivity  implements MyFollowContract.View ,  BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private MyFollowAdapter myFollowAdapter;
    private MyFollowPresenter myFollowPresenter;
    /**
     * Latest response; the row click reads the id at the tapped position, which matches because
     * the adapter shows this same data list.
     */
    MyFollowBean msg;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected int getTitleId() {
        return R.string.my_follow;
    }

    @Override
    protected void initView() {
        // Starts as true so the first response fills the list.
        onRefreshJudge = true;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<MyFollowBean.DataBean> arr = new ArrayList<MyFollowBean.DataBean>();
        myFollowAdapter = new MyFollowAdapter(mContext, arr);
        myFollowAdapter.setOnLoadMoreListener(this, mRecyclerView);
        myFollowAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mRecyclerView.setAdapter(myFollowAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                showUser(msg.getData().get(position).getId());
            }

        });

    }
    /**
     * Sends an empty phone together with the user id, so the target screen always gets both keys.
     */
    void showUser(String  userId){
        Bundle b = new Bundle();
        b.putString("phone", "");
        b.putString("user_id", userId);
        startActivity(PersonalHomePageActivity.class, b);
    }
    @Override
    protected void initData() {

        myFollowPresenter = new MyFollowPresenter(this);
        myFollowPresenter.getMyFollow(mContext);

    }

    @Override
    public void onSuccess(MyFollowBean msg) {
        this.msg = msg;
        // A fresh empty view is inflated and set on every response, so an empty or missing list
        // shows it.
        View empty = getLayoutInflater().inflate(R.layout.empty_no_data, (ViewGroup) this.mRecyclerView.getParent(), false);
        myFollowAdapter.setEmptyView(empty);
        // Example: four entries while onRefreshJudge is true replace the rows and clear the flag.
        // A later non-empty response with the flag false changes nothing, but an empty or null
        // list always replaces the rows.
        if (msg.getData() != null  && msg .getData().size() > 0) {
            if(onRefreshJudge) {
                myFollowAdapter.setNewData(msg.getData());
                mSwipeRefreshLayout.setRefreshing(false);
                myFollowAdapter.setEnableLoadMore(true);
                onRefreshJudge =false;
            }

        } else {
            myFollowAdapter.setNewData(msg.getData());
            mSwipeRefreshLayout.setRefreshing(false);
            myFollowAdapter.setEnableLoadMore(true);
            onRefreshJudge=false;
        }


    }

    @Override
    public void onShowError(String msg) {
        // Only the spinner stops; the rows already shown stay.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    protected boolean onRefreshJudge = false;
    @Override
    public void onRefresh() {
        onRefreshJudge = true;
        myFollowPresenter.getMyFollow(mContext);
    }

    @Override
    public void onLoadMoreRequested() {

        myFollowAdapter.loadMoreEnd(true);
    }


}
