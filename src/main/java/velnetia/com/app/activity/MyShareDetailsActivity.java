/*
 * Shows one shared book's details and the people who read it, and lets the user share the book.
 * The screen's RecyclerView uses a NullAdapter whose content is a single header view. That header
 * holds the book fields and a nested list of readers. initData requests the details using the
 * bookId extra. Each onSuccess stores the response, has getBasicView fill the header, and then
 * updates the reader list. Pull-to-refresh repeats the request with the same bookId.
 */
package velnetia.com.app.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.adapter.MyShareDetailsAdapter;
import velnetia.com.app.adapter.NullAdapter;
import velnetia.com.app.bean.ShareDetailsBean;
import velnetia.com.app.contract.MyShareDetailsContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.dialog.ShareUtils;
import velnetia.com.app.presenter.MyShareDetailsPresenter;
import velnetia.com.app.utils.GlideUtil;

public class MyShareDetailsActivity extends BaseActivity
        implements MyShareDetailsContract.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_my_share_details;
    }

    @Override
    protected int getTitleId() {
        return R.string.my_share_details;
    }

    @BindView(R.id.title_share)
    ImageView share;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView read_people;
    private MyShareDetailsAdapter myShareDetailsAdapter;
    private MyShareDetailsPresenter myShareDetailsPresenter;
    /**
     * Latest response. The share button and getBasicView both read it.
     */
    private ShareDetailsBean msg;
    protected boolean onRefreshJudge = false;
    /**
     * Header view, null until the first success. getBasicView uses it as its build-once marker.
     */
    private View baseView;
    private NullAdapter nullAdapter;

    @Override
    protected void initView() {
        share.setImageResource(R.drawable.home_share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first response there is no book to share, so the tap is ignored.
                if (msg == null)
                    return;
                // The share link is the cached user's share_book prefix followed by the book id.
                // For example, prefix P and id 42 give P42.
                ShareUtils.initBooksDialog(mContext, "看有力量的书籍，交有阅历的朋友",
                        Cache.getUser().getData().getShare_book() + msg.getData().getBookid(), msg.getData().getImage(), "您的好友分享了一本图书《" + msg.getData().getBook_name() + "》,快来阅读吧~");
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        nullAdapter = new NullAdapter();
        nullAdapter.openLoadAnimation();
        // The header is added to this adapter later, in getBasicView.
        mRecyclerView.setAdapter(nullAdapter);
    }

    @Override
    protected void initData() {
        myShareDetailsPresenter = new MyShareDetailsPresenter(this);
        // The extras must hold bookId. MyShareActivity puts it there.
        myShareDetailsPresenter.initShareDetails(getIntent().getExtras().getString("bookId"));
    }


    @Override
    public void getBasicView() {
        // The header is built once and then only refilled with the latest data.
        if (baseView == null) {
            baseView = getLayoutInflater().inflate(R.layout.view_share_details, (ViewGroup) mRecyclerView.getParent(), false);
            read_people = baseView.findViewById(R.id.ll_read_people);
            // Set on the first build so the first response fills the reader list.
            onRefreshJudge = true;
            // The refresh listener is attached only once the header exists, so no refresh request
            // is sent before the first success.
            mSwipeRefreshLayout.setOnRefreshListener(this);
            read_people.setLayoutManager(new LinearLayoutManager(mContext));
            List<ShareDetailsBean.DataBean.PersoninfoBean> arr = new ArrayList<>();
            myShareDetailsAdapter = new MyShareDetailsAdapter(mContext, arr);
            // The load-more listener is tied to the outer mRecyclerView, not to the nested
            // read_people list that shows the rows.
            myShareDetailsAdapter.setOnLoadMoreListener(this, mRecyclerView);
            myShareDetailsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            // Shown inside the nested list when no one has read the book.
            myShareDetailsAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_reader, (ViewGroup) mRecyclerView.getParent(), false));
            read_people.setAdapter(myShareDetailsAdapter);
            nullAdapter.addHeaderView(baseView);
        }

        TextView bookName = baseView.findViewById(R.id.tv_book_name);
        bookName.setText(msg.getData().getBook_name());
        TextView type = baseView.findViewById(R.id.tv_book_type);
        type.setText("【" + msg.getData().getBook_typename() + "】");
        TextView shareTime = baseView.findViewById(R.id.tv_book_share_time);
        shareTime.setText("分享时间:" + msg.getData().getCreate_time());
        TextView bookInfo = baseView.findViewById(R.id.tv_book_info);
        bookInfo.setText("书籍简介：" + msg.getData().getBook_introduce());
        TextView location = baseView.findViewById(R.id.tv_location);
        location.setText(msg.getData().getBook_postition());
        TextView readerSum = baseView.findViewById(R.id.tv_reader_sum);
        // Example: three entries in personinfo show 3 followed by the label.
        readerSum.setText(msg.getData().getPersoninfo().size() + "人读过:");

        ImageView bookPic = baseView.findViewById(R.id.iv_book_image);
        GlideUtil.setImage(mContext, msg.getData().getImage(),
                R.drawable.default_graph, R.drawable.default_graph, bookPic);
    }

    @Override
    public void onShowError(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(ShareDetailsBean msg) {
        this.msg = msg;
        getBasicView();
        // Non-empty readers are applied only while onRefreshJudge is set. An empty reader list
        // always clears the rows and stops the spinner.
        if (msg.getData().getPersoninfo().size() > 0) {
            if (onRefreshJudge) {
                myShareDetailsAdapter.setNewData(msg.getData().getPersoninfo());
                mSwipeRefreshLayout.setRefreshing(false);
                myShareDetailsAdapter.setEnableLoadMore(true);
                onRefreshJudge = false;
            }
        } else {
            myShareDetailsAdapter.setNewData(msg.getData().getPersoninfo());
            mSwipeRefreshLayout.setRefreshing(false);
            myShareDetailsAdapter.setEnableLoadMore(true);
            onRefreshJudge = false;
        }
    }

    @Override
    public void onRefresh() {
        onRefreshJudge = true;
        // Reads the same bookId extra as initData.
        myShareDetailsPresenter.initShareDetails(getIntent().getExtras().getString("bookId"));
    }

    @Override
    public void onLoadMoreRequested() {
        // All readers arrive in one response, so load-more ends at once.
        myShareDetailsAdapter.loadMoreEnd(true);
    }
}
