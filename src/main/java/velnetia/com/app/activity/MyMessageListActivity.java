/*
 * Lists the messages of one category, chosen by the "type" extra, and opens a target screen for
 * each tapped message. Every onResume calls onRefresh, which asks MyMessageListPresenter for the
 * list. onSuccess then fills the adapter and keeps the bean in msg, which the item click handler
 * indexes by position. Load-more is ended as soon as it is requested, so the list holds a single
 * page.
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
import velnetia.com.app.adapter.MessageListAdapter;
import velnetia.com.app.bean.MessageBean;
import velnetia.com.app.contract.MyMessageListContract;
import velnetia.com.app.presenter.MyMessageListPresenter;

public class MyMessageListActivity extends BaseActivity implements MyMessageListContract.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MyMessageListPresenter myMessageListPresenter;
    private MessageListAdapter messageListAdapter;
    MessageBean msg;
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected int getTitleId() {
        // Requires the starting intent to carry a "type" string. "1" gives the msg_1 title, and
        // any other value, such as "2", gives msg_2.
        return getIntent().getExtras().getString("type").equals("1")?R.string.msg_1:R.string.msg_2;
    }

    @Override
    protected void initView() {
        onRefreshJudge = true;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<MessageBean.DataBean> arr = new ArrayList<>();
        messageListAdapter = new MessageListAdapter(mContext, arr);
        messageListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        messageListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(messageListAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {


                // position indexes msg.getData(), the list from the latest onSuccess. On a
                // refresh, that same list is handed to the adapter. Style "1" opens book details
                // for the row's book_id, "2" and "3" open fixed screens, and any other style opens
                // the row's url in WebViewActivity.
                if (msg.getData().get(position).getMessage_style().equals("1")){
                    Bundle b=new Bundle();
                    b.putBoolean("pager_Judge",false);
                    b.putString("pagerType","1");
                    b.putString("bookId",msg.getData().get(position).getBook_id());
                    startActivity(ReadingDetailsActivity.class,b);
                }else if (msg.getData().get(position).getMessage_style().equals("2")){
                    startActivity(ShudouActivity.class);
                }else if (msg.getData().get(position).getMessage_style().equals("3")){
                    startActivity(DepositDetailsActivity.class);
                }else{
                    Bundle b=new Bundle();
                    b.putString("url",msg.getData().get(position).getUrl());
                    startActivity(WebViewActivity.class,b);
                }
                // Runs after the target screen is started, with the row's message id, whatever the
                // style was.
                myMessageListPresenter.chengeMessage(msg.getData().get(position).getMessid());
                }

        });
    }

    @Override
    protected void initData() {
        myMessageListPresenter =new MyMessageListPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is requested again on every resume, including the first one, and replaces the
        // rows, so messages read meanwhile lose their dot.
        onRefresh();
    }

    @Override
    public void onSuccess(MessageBean msg) {
        // A new empty-state view is inflated for each result and given to the adapter, which shows
        // it when the data list is empty.
        View empty = getLayoutInflater().inflate(R.layout.empty_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        messageListAdapter.setEmptyView(empty);
        this.msg=msg;
        // A non-empty list is applied only while onRefreshJudge is set, that is, in answer to
        // onRefresh. An empty list is applied either way, so the empty view replaces old rows.
        // Both branches stop the spinner, turn load-more back on and clear the flag.
        if (msg.getData().size() > 0) {
            if (onRefreshJudge) {
                messageListAdapter.setNewData(msg.getData());
                mSwipeRefreshLayout.setRefreshing(false);
                messageListAdapter.setEnableLoadMore(true);
                onRefreshJudge = false;
            }
        } else {
            messageListAdapter.setNewData(msg.getData());
            mSwipeRefreshLayout.setRefreshing(false);
            messageListAdapter.setEnableLoadMore(true);
            onRefreshJudge = false;
        }
    }

    @Override
    public void onShowError(String msg) {
        // On error only the spinner is stopped. The rows and msg keep the previous result.
        mSwipeRefreshLayout.setRefreshing(false);
    }
    protected boolean onRefreshJudge = false;
    @Override
    public void onRefresh() {
        onRefreshJudge = true;
        myMessageListPresenter.getMyMessageList(getIntent().getExtras().getString("type"));
    }

    @Override
    public void onLoadMoreRequested() {
        // loadMoreEnd(true) ends loading and hides the footer, so reaching the bottom never
        // fetches another page.
        messageListAdapter.loadMoreEnd(true);
    }
}
