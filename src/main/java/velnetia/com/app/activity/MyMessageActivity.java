/*
 * Shows the two message categories, system notices and interactions, from a MessageReadBean read
 * back through DataKeeper, and opens MyMessageListActivity for whichever row is tapped. initView
 * fills each row's title, time and red dot from that stored bean, so a bean must have been saved
 * before this screen opens. The click handler passes only a type string to the list screen, and
 * the presenter is created in initData.
 */
package velnetia.com.app.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import velnetia.com.app.R;
import velnetia.com.app.bean.MessageReadBean;
import velnetia.com.app.contract.MyMessageContract;
import velnetia.com.app.db.DataKeeper;
import velnetia.com.app.presenter.MyMessagePresenter;

public class MyMessageActivity extends BaseActivity implements MyMessageContract.View , BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_msg_notice_content)
    TextView noticeContent;
    @BindView(R.id.tv_msg_notice_time)
    TextView noticeTime;
    @BindView(R.id.iv_red_dot_1)
    ImageView noticeDot;
    @BindView(R.id.tv_msg_interaction_content)
    TextView interactionContent;
    @BindView(R.id.tv_msg_interaction_time)
    TextView interactionTime;
    @BindView(R.id.iv_red_dot_2)
    ImageView interactionDot;
    private MyMessagePresenter myMessagePresenter;
    MessageReadBean bean;
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected int getTitleId() {
        return R.string.my_message;
    }

    @Override
    protected void initView() {
        // The bean is read once here. Both rows take all their text and flags from its getData()
        // object, so the screen shows whatever was last stored rather than the result of a new
        // request.
        bean= (MessageReadBean) DataKeeper.readSerializable(mContext,MessageReadBean.class);
        interactionContent.setText(bean.getData().getInteraction_title());
        interactionTime.setText(bean.getData().getInteraction_time());
        noticeContent.setText(bean.getData().getSystem_title());
        noticeTime.setText(bean.getData().getSystem_time());
        // Only a flag of exactly 1 shows the red dot. A 0 or any other value hides it with GONE,
        // so it takes no space. The system flag below follows the same rule.
        if(bean.getData().getIs_interaction()==1){
            interactionDot.setVisibility(View.VISIBLE);
        }else{
            interactionDot.setVisibility(View.GONE);
        }
        if(bean.getData().getIs_system()==1){
            noticeDot.setVisibility(View.VISIBLE);
        }else{
            noticeDot.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rel_msg_notice, R.id.rel_msg_interaction})
    public void onClick(View view) {
        // The type string tells the list screen which category to load and which title to show.
        // "1" is for notices and "2" for interactions, which matches the check in its getTitleId.
        switch (view.getId()) {
            case R.id.rel_msg_notice: {
                Bundle nb=new Bundle();
                nb.putString("type","1");
                startActivity(MyMessageListActivity.class, nb);
            }
            break;
            case R.id.rel_msg_interaction: {
                Bundle ib=new Bundle();
                ib.putString("type","2");
                startActivity(MyMessageListActivity.class, ib);
            }
            break;
        }
    }
    @Override
    protected void initData() {
        myMessagePresenter =new MyMessagePresenter(this);

    }
    @Override
    public void onRefresh() {
        onRefreshJudge = true;

    }

    @Override
    public void onLoadMoreRequested() {

    }
}
