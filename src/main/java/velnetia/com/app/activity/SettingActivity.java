/*
 * Shows the settings menu: three labelled rows that each open a screen, plus a logout entry.
 * itemList gives the row labels to PersonalCenterAdapter, and classes gives the screen for the
 * same position, so the two arrays must keep the same length and order. The logout view asks for
 * confirmation in a dialog and logs out through Cache only from the left-hand callback. The
 * PersonalCenterContract.View callbacks are left empty here.
 */
package velnetia.com.app.activity;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;

import velnetia.com.app.R;
import velnetia.com.app.bean.PersonalBean;
import velnetia.com.app.bean.SignBean;
import velnetia.com.app.contract.CallBackColonyContract;
import velnetia.com.app.contract.PersonalCenterContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.dialog.AlertUtils;

public class SettingActivity extends BaseActivity implements PersonalCenterContract.View {
    @BindView(R.id.ll_read_people)
    RecyclerView mRecyclerView;

    private PersonalCenterAdapter adapter;
    /**
     * Indexed by row position: row 0 opens PersonalInformationActivity and row 2 opens
     * FeedbackActivity.
     */
    Class[] classes = new Class[]{
            PersonalInformationActivity.class,
            RebuildPasswordActivity.class,
            FeedbackActivity.class
    };
    /**
     * Row labels, matched by index with classes; the adapter also uses their count to hide the
     * last divider.
     */
    String[] itemList = {"个人资料", "重设密码", "意见反馈"};

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getTitleId() {
        return R.string.setting;
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
              // A null entry would leave its row doing nothing when tapped.
              if(classes[position] != null){
                  startActivity(classes[position]);
              }
            }
        });
        adapter = new PersonalCenterAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {


    }

    @Override
    public void onSuccess(PersonalBean per) {

    }

    @Override
    public void onSignSuccess(SignBean per) {

    }

    @Override
    public void setHeadImage(Bitmap bmp, String url) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onHeadSuccess(String msg) {

    }

    @OnClick({R.id.rel_login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_login_out:
                // The left callback performs the logout, while the right callback does nothing
                // here.
                AlertUtils.showAgainShare(mContext, "是否确认退出？", "确定", "取消", 2, new CallBackColonyContract.OnDiyClick() {
                    @Override
                    public void left() {
                        Cache.Logout(mContext);
                    }

                    @Override
                    public void right() {

                    }
                });
                break;
        }
    }

    /**
     * An inner class, so it can read itemList from the activity; its rows are fixed at
     * construction from Arrays.asList over that array.
     */
    public class PersonalCenterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PersonalCenterAdapter() {
            super(R.layout.view_setting, Arrays.asList(itemList));
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);

            // Every row but the last shows the divider.
            if (helper.getPosition() < itemList.length - 1) {
                // With three labels, positions 0 and 1 get a visible line and position 2, the
                // last, has its line set to GONE.
                helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.v_line).setVisibility(View.GONE);
            }
        }
    }
}
