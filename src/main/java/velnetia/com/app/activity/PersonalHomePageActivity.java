/*
 * Shows another user's profile page with a header and two swipeable lists. initView reads the
 * target user_id from the intent and sizes the tab indicator; initData asks the presenter for the
 * profile. onSuccess(PersonalBean) fills the header, shows the follow state and rebuilds the
 * ViewPager with a reading fragment and a share fragment for that user. Following calls the
 * presenter and then reloads the profile through onSuccess(AppItem); the message action adds the
 * user as an IM friend by mobile number, fetches the IM profile and opens a chat. The page
 * listener shares beginPosition, endPosition, currentFragmentIndex and isEnd across its callbacks
 * to slide the indicator line under the selected tab.
 */
package velnetia.com.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.sns.TIMAddFriendRequest;
import com.tencent.imsdk.ext.sns.TIMFriendResult;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;

import java.util.ArrayList;
import java.util.List;

import velnetia.com.app.R;
import velnetia.com.app.activityim.ChatActivity;
import velnetia.com.app.bean.AppItem;
import velnetia.com.app.bean.PersonalBean;
import velnetia.com.app.bean.SumEvent;
import velnetia.com.app.contract.PersonalHomePageContract;
import velnetia.com.app.fragment.BaseFragmentActivity;
import velnetia.com.app.fragment.PerReadingFragment;
import velnetia.com.app.fragment.PerShareFragment;
import velnetia.com.app.presenter.PersonalHomePagePresenter;
import velnetia.com.app.utils.GlideUtil;
import velnetia.com.app.utils.NetUtils;

public class PersonalHomePageActivity extends BaseFragmentActivity implements
        PersonalHomePageContract.View {

    @BindView(R.id.tv_me_head)
    ImageView userPic;
    @BindView(R.id.tv_user_name)
    TextView userName;
    @BindView(R.id.tv_follow)
    TextView follow;
    @BindView(R.id.tv_sex)
    TextView userSex;
    @BindView(R.id.iv_sex)
    ImageView userSexPic;
    @BindView(R.id.tv_auth)
    TextView userAuth;
    @BindView(R.id.tv_msg)
    TextView msg;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.iv_line)
    ImageView mImageView;
    @BindView(R.id.rel_iv_h)
    RelativeLayout indicatorBar;
    @BindView(R.id.tv_reading_sum)
    TextView r_sum;
    @BindView(R.id.tv_share_sum)
    TextView s_sum;
    @BindView(R.id.ll_)
    LinearLayout ll;
    /**
     * Null until the first profile load; the click handlers check it before reading the follow
     * state or the mobile number.
     */
    PersonalBean bean;
    private PersonalHomePagePresenter personalHomePagePresenter;
    private int item_width = 0;       // 单个水平条目图片宽度
    private int beginPosition;//用来保存滑动结束后当前页卡所在的位置
    private int endPosition;//用来保存将要滑动到的页卡的位置
    private ArrayList<Fragment> fragments;
    /**
     * True while the pager settles after a swipe, which stops onPageScrolled from moving the line;
     * set back to false when a new drag starts.
     */
    private boolean isEnd;
    private int currentFragmentIndex;
    private String id = "";

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_personal_homepage;
    }

    @Override
    protected int getTitleId() {
        return R.string.personal_homepage;
    }

    @Override
    protected void initView() {
        // Requires the launching intent to carry extras; PersonalCenterActivity passes an empty
        // user_id, and this value is what getId and getFollowId return to the presenter.
        id = getIntent().getExtras().getString("user_id");
        // Each of the two tabs gets half the value returned by NetUtils.getDisplayMetrics(this,
        // 1); for a value of 1080, item_width is 540, and the line image is given that width.
        item_width = (int) (NetUtils.getDisplayMetrics(this, 1) / 2.0);
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = item_width;
    }

    @Override
    protected void initData() {
        personalHomePagePresenter = new PersonalHomePagePresenter(this);
        // The response arrives in onSuccess(PersonalBean).
        personalHomePagePresenter.initMyInfo();

    }

    @OnClick({R.id.tv_msg, R.id.tv_follow, R.id.ll_reading, R.id.ll_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_msg: // 聊天
                // Chat needs the loaded mobile number and nickname, so taps before the profile
                // arrives are ignored.
                if (bean != null)
                    initFind();
                break;
            case R.id.tv_follow:
                // Sends the current is_follow value, once the profile is in. The result arrives in
                // onSuccess(AppItem), which reloads the profile so initFollow shows the new state.
                if (bean != null)
                    personalHomePagePresenter.follow(String.valueOf(bean.getData().getIs_follow()));
                break;
            case R.id.ll_reading:
                // Switches the page directly; the page listener then moves the indicator.
                pager.setCurrentItem(0);
                break;
            case R.id.ll_share:
                pager.setCurrentItem(1);
                break;
        }
    }

    /**
     * One event updates one label: an empty share sum means the event carries the reading count;
     * otherwise only the share count is shown.
     */
    public void onEventMainThread(SumEvent result) {
        if (TextUtils.isEmpty(result.getShareSum())) {
            r_sum.setText("阅读(" + result.getReadingSum() + ")");
        } else {
            s_sum.setText("分享(" + result.getShareSum() + ")");
        }
    }

    private void initViewPager(String id) {
        // Builds a fresh list of two fragments, both given the same user_id argument; index 0 is
        // reading and index 1 is sharing, matching the ll_reading and ll_share clicks.
        fragments = new ArrayList<>();
        Bundle data = new Bundle();
        data.putString("user_id", id);
        PerReadingFragment fragment1 = new PerReadingFragment(this);
        fragment1.setArguments(data);
        fragments.add(fragment1);
        PerShareFragment fragment2 = new PerShareFragment(this);
        fragment2.setArguments(data);
        fragments.add(fragment2);
        // 给Viewpager添加数据适配器
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragments);
        // The constructor already stored this list, so setFragments takes its removal branch for
        // these same fragments, runs the pending transaction, then stores the list and notifies
        // the pager.
        fragmentPagerAdapter.setFragments(fragments);
        pager.setAdapter(fragmentPagerAdapter);
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
        pager.setCurrentItem(0);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getFollowId() {
        return id;
    }

    @Override
    public String getPhone() {
        // Read from the extras on each call rather than cached.
        return getIntent().getExtras().getString("phone");
    }

    @Override
    public void onSuccess(PersonalBean msg) {
        bean = msg;
        userName.setText(msg.getData().getUser_nickname());
        // Sex "1" and "2" each pick a label and icon; any other value shows the third label and
        // leaves the icon as it was.
        if (msg.getData().getSex().equals("1")) {
            userSex.setText("男");
            userSexPic.setImageResource(R.drawable.mr);
        } else if (msg.getData().getSex().equals("2")) {
            userSex.setText("女");
            userSexPic.setImageResource(R.drawable.miss);
        } else {
            userSex.setText("保密");
        }
        if (msg.getData().getUser_status().equals("1")) {
            userAuth.setText("已认证");
        } else {
            userAuth.setText("未认证");
        }
        // is_my of 1 marks the viewer's own profile, so the ll_ container is hidden.
        if (msg.getData().getIs_my() == 1) {
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
        }
        GlideUtil.setImage(mContext, msg.getData().getAvatar(), R.drawable.default_graph,
                R.drawable.default_graph, userPic);
        initFollow();
        // Uses the user_id from the response rather than the intent extra, and runs on each
        // reload, including the one after a follow.
        initViewPager(msg.getData().getUser_id());
        Log.e("id", msg.getData().getUser_id());
    }

    void initFollow() {
        // is_follow 1 shows the unfollow label and any other value the follow label; tv_follow
        // sends this same value to the presenter.
        if (bean.getData().getIs_follow() == 1) {
            follow.setText("取消关注");
        } else {
            follow.setText("关注");
        }
    }

    /**
     * Result of the follow request: reloads the profile so the label and pages reflect the new
     * state.
     */
    @Override
    public void onSuccess(AppItem msg) {
        personalHomePagePresenter.initMyInfo();
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        private FragmentManager fm;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed on
            // notifyDataSetChanged, so pages are recreated for the new fragment list.
            return POSITION_NONE;
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            // When a list is already stored, removes each of its fragments from the manager and
            // executes the transaction at once, so they are gone before the new list is stored.
            if (this.fragments != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : this.fragments) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }

            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Moves the line from where the last drag left it to the selected tab's offset and
            // records that offset as the start of the next move; duration 0 with fill-after jumps
            // there and holds it.
            Animation animation = new TranslateAnimation(endPosition, item_width * position, 0, 0);
            beginPosition = item_width * position;
            currentFragmentIndex = position;
            if (animation != null) {
                animation.setFillAfter(true);
                animation.setDuration(0);
                mImageView.startAnimation(animation);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Tracks the finger only while dragging. With item_width 540, swiping from page 0
            // (position 0) at offset 0.5 gives endPosition 0 + 270 = 270; swiping back from page 1
            // (position 0) at offset 0.75 gives 540 - 135 = 405.
            if (!isEnd) {
                if (currentFragmentIndex == position) {// 向右滑动时滚动条移动的距离
                    endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);
                }
                if (currentFragmentIndex == position + 1) {// 从右向左滑动时滚动条移动的距离
                    endPosition = item_width * currentFragmentIndex - (int) (item_width * (1 - positionOffset));
                }
                Animation mAnimation = new TranslateAnimation(
                        beginPosition, endPosition, 0, 0);
                mAnimation.setFillAfter(true);
                mAnimation.setDuration(0);
                mImageView.startAnimation(mAnimation);
                indicatorBar.invalidate();
                // Each frame starts from where the previous one ended.
                beginPosition = endPosition;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

            switch (state) {

                case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                    isEnd = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                    // Once settling starts, scroll frames are ignored; if the pager stays on the
                    // same tab, the line snaps to that tab's offset and endPosition is reset to
                    // match. Other states are not handled.
                    isEnd = true;
                    beginPosition = currentFragmentIndex * item_width;
                    if (pager.getCurrentItem() == currentFragmentIndex) {
                        mImageView.clearAnimation();
                        Animation animation = new TranslateAnimation(
                                endPosition, currentFragmentIndex * item_width, 0,
                                0);
                        animation.setFillAfter(true);
                        animation.setDuration(1);
                        mImageView.startAnimation(animation);
                        indicatorBar.invalidate();
                        endPosition = currentFragmentIndex * item_width;

                    }
                    break;
            }

        }

    }

    void initFind() {
        List<TIMAddFriendRequest> reqList = new ArrayList<>();
        // The friend request and the later profile lookup both use the profile's mobile number as
        // the IM identifier, with the nickname as remark.
        TIMAddFriendRequest req = new TIMAddFriendRequest(bean.getData().getMobile());
        req.setAddrSource("AddSource_Type_Android");
        req.setRemark(bean.getData().getUser_nickname());
        reqList.add(req);
        TIMFriendshipManagerExt.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.e(TAG, "addFriend failed: " + code + " desc" + desc);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> result) {
                Log.e(TAG, "addFriend succ");
                // The loop sets needRefresh for any entry, so the flag is true exactly when the
                // result list is non-empty; the individual result codes are not checked.
                boolean needRefresh = false;
                for (TIMFriendResult res : result) {
                    needRefresh = true;
                }

                if (needRefresh) {
                    List<String> users = new ArrayList<>();
                    users.add(bean.getData().getMobile());
                    TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
                        @Override
                        public void onError(int code, String desc) {
                            Log.e("shi", "getFriendsProfile failed: " + code + " desc");
                        }

                        @Override
                        public void onSuccess(List<TIMUserProfile> result) {
                            String name;
                            // Reads only the first profile returned; an empty nickname falls back
                            // to the identifier, and an empty face URL is passed on as an empty
                            // string.
                            if (result.get(0).getNickName().isEmpty()) {
                                name = result.get(0).getIdentifier();
                            } else {
                                name = result.get(0).getNickName();
                            }

                            String faceUrl;
                            if (result.get(0).getFaceUrl().isEmpty()) {
                                faceUrl = "";
                            } else {
                                faceUrl = result.get(0).getFaceUrl();
                            }
                            // Opens a one-to-one conversation with the mobile number as the peer.
                            ChatActivity.navToChat(mContext, bean.getData().getMobile(),
                                    TIMConversationType.C2C, faceUrl, name);

                        }
                    });
                }
            }
        });
    }
}
