/*
 * Shows book search results in a pull-to-refresh list. initData creates the presenter and asks it
 * to search; the presenter reads the query back through getBookname and answers through onSuccess.
 * The onRefreshJudge flag, set by initView and onRefresh, lets onSuccess replace the rows only
 * when a fresh load was asked for, and it is cleared once that happens. A tapped row opens
 * ReadingDetailsActivity with a book id taken from the last stored result, and a load-more request
 * ends paging at once.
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

import java.util.ArrayList;
import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.adapter.SearchAdapter;
import velnetia.com.app.bean.BookSearchBean;
import velnetia.com.app.contract.SearchResultContract;
import velnetia.com.app.presenter.SearchResultPresenter;

public class SearchResultActivity extends BaseActivity implements SearchResultContract.View,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True while a first load or a pull-to-refresh waits for its result; onSuccess only swaps in
     * non-empty data while this is set.
     */
    protected boolean onRefreshJudge = false;


    private SearchAdapter searchAdapter;
    private SearchResultPresenter searchResultPresenter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_my_share;
    }

    @Override
    protected int getTitleId() {
        return R.string.search_result;
    }

    @Override
    protected void initView() {
        // Set before initData's first request so that the first result fills the list.
        onRefreshJudge = true;

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<BookSearchBean.DataBean> arr = new ArrayList<>();
        searchAdapter = new SearchAdapter(mContext, arr);

        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        searchAdapter.setOnLoadMoreListener(this,mRecyclerView);
        searchAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(searchAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle b = new Bundle();
                b.putBoolean("pager_Judge", true);
                b.putString("pagerType", "1");
                // The id comes from msg, the result last stored by onSuccess, at the clicked
                // position, so row order must match msg.getData().
                b.putString("bookId",msg.getData().get(position).getId());
                startActivity(ReadingDetailsActivity.class,b);
            }
        });
    }

    @Override
    protected void initData() {
        searchResultPresenter = new SearchResultPresenter(this);
        searchResultPresenter.getSearch(mContext);
    }

    /**
     * Latest search result; the row click handler reads book ids from it.
     */
    BookSearchBean msg;
    @Override
    public void onSuccess(BookSearchBean msg) {
        // The empty view is inflated against the list's parent without being attached, then given
        // to the adapter, which shows it when there are no rows.
        View empty = getLayoutInflater().inflate(R.layout.empty_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        searchAdapter.setEmptyView(empty);
        this.msg = msg;
        // A non-null empty list clears the rows, stops the spinner and re-enables load-more.
        if(msg.getData() != null && msg.getData().size() <= 0){
            searchAdapter.setNewData(msg.getData());
            mSwipeRefreshLayout.setRefreshing(false);
            searchAdapter.setEnableLoadMore(true);
            onRefreshJudge = false;
        }else {
            // Other results replace the rows only if a refresh was requested; otherwise the rows
            // stay as they are, though msg has already been updated.
            if(onRefreshJudge){
                searchAdapter.setNewData(msg.getData());

                mSwipeRefreshLayout.setRefreshing(false);
                searchAdapter.setEnableLoadMore(true);

                onRefreshJudge = false;
            }
        }
    }

    @Override
    public String getBookname() {
        // Read from the launching Intent's extras under "bookname"; the presenter calls this to
        // build its query.
        return getIntent().getExtras().getString("bookname");
    }

    @Override
    public void onShowError(String msg) {

    }

    @Override
    public void onRefresh() {
        // Marks the next onSuccess as a refresh so that it replaces the rows and stops the
        // spinner.
        onRefreshJudge = true;
        searchResultPresenter.getSearch(mContext);
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging ends at once; the true argument asks the adapter to hide its end-of-list footer.
        searchAdapter.loadMoreEnd(true);
    }
}
