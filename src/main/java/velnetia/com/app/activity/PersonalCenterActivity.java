/*
 * Shows the signed-in user's personal center: a header filled from profile data, a fixed menu list
 * that opens other screens, and actions for sign-in, wallet, settings, authentication and avatar
 * change. onResume asks the presenter for the profile, and onSuccess stores it in msg, fills the
 * header and copies money, user status and signature into Cache. An avatar change starts from the
 * photo dialog and goes through the model, which also receives the forwarded activity and
 * permission results, and comes back into setHeadImage. A worker thread then turns the image file
 * into a string, the handler passes it to the presenter's updataHead, and onHeadSuccess reloads
 * the avatar from the saved url.
 */
package velnetia.com.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.Arrays;

import velnetia.com.app.R;
import velnetia.com.app.bean.PersonalBean;
import velnetia.com.app.bean.SignBean;
import velnetia.com.app.contract.CallBackColonyContract;
import velnetia.com.app.contract.PersonalCenterContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.dialog.AlertUtils;
import velnetia.com.app.model.PersonalCenterModel;
import velnetia.com.app.presenter.PersonalCenterPresenter;
import velnetia.com.app.utils.FileUtil;
import velnetia.com.app.utils.GlideUtil;
import velnetia.com.app.utils.ToastUtil;

public class PersonalCenterActivity extends BaseActivity implements PersonalCenterContract.View {

    @BindView(R.id.title_share)
    ImageView setting;
    @BindView(R.id.ll_read_people)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_me_head)
    ImageView userPic;
    @BindView(R.id.tv_user_name)
    TextView userName;
    @BindView(R.id.tv_sign)
    TextView sign;
    @BindView(R.id.tv_shudou)
    TextView shudou;
    @BindView(R.id.iv_auth)
    ImageView authiv;
    @BindView(R.id.tv_auth)
    TextView auth;
    private PersonalCenterAdapter adapter;
    /**
     * classes, itemList and pic are parallel arrays of seven entries each: the row at position n
     * shows itemList[n] with icon pic[n] and opens classes[n], so any change must be made to all
     * three at the same index.
     */
    Class[] classes = {MyReadingActivity.class, MyShareActivity.class, MyFollowActivity.class,
            MyCollectionActivity.class, OnlineHelpActivity.class,
            PoliteInvitationActivity.class, AboutUsActivity.class};
    String[] itemList = {"我的收获", "我的贡献", "以书会友", "我的收藏", "在线帮助", "邀请有礼", "关于我们"};
    int[] pic = {R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p4,
            R.drawable.p5, R.drawable.p7, R.drawable.p8};
    private PersonalCenterPresenter personalCenterPresenter;
    private PersonalCenterModel personalCenterModel;
    private int mWidth, mHeight;
    MyHandler myHandler;
    PersonalBean msg;
    String url = "";

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected int getTitleId() {
        return R.string.personal_center;
    }

    @Override
    protected void initView() {
        setting.setImageResource(R.drawable.setting);
        setting.setVisibility(View.VISIBLE);
        // The view has no size until it is laid out, so width and height are read in a posted
        // runnable; they stay 0 until it runs, and they are later passed to compressSize.
        userPic.post(new Runnable() {
            @Override
            public void run() {
                mWidth = userPic.getWidth();
                mHeight = userPic.getHeight();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Clicks are handled by a touch listener on the RecyclerView rather than by the adapter,
        // and position indexes classes directly.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(classes[position]);
            }
        });
        adapter = new PersonalCenterAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        personalCenterPresenter = new PersonalCenterPresenter(this);
        personalCenterModel = new PersonalCenterModel(this);
    }

    public class PersonalCenterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PersonalCenterAdapter() {
            super(R.layout.view_personal, Arrays.asList(itemList));
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
            helper.setImageResource(R.id.iv_pic, pic[helper.getLayoutPosition()]);
            // Draws the divider under every row except the last: with seven items, positions 0 to
            // 5 show it and position 6 hides it.
            if (helper.getPosition() < itemList.length - 1) {
                helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.v_line).setVisibility(View.GONE);
            }

        }
    }

    @OnClick({R.id.rel_home, R.id.tv_me_head, R.id.iv_auth, R.id.ll_shop, R.id.ll_wallet, R.id.ll_sign, R.id.title_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_share:
                startActivity(SettingActivity.class);
                break;
            // Opens the home page with empty user_id and phone extras; that page reads both from
            // its intent extras.
            case R.id.rel_home:
                Bundle b = new Bundle();
                b.putString("user_id", "");
                b.putString("phone", "");
                startActivity(PersonalHomePageActivity.class, b);
                break;
            case R.id.tv_me_head:
                AlertUtils.initPhotoAlertDialog(this, onPhotoType);
                break;
            case R.id.iv_auth:
                // Opens real-name authentication only while the cached money is "0", and otherwise
                // the tap does nothing; initStatus refreshes that cached value after each profile
                // load.
                if (Cache.getUser().getData().getMoney().equals("0"))
                    startActivity(RealNameAuthenticationActivity.class);
                break;
            case R.id.ll_shop:
                ToastUtil.show(mContext, "此功能在努力开发中");
                break;
            case R.id.ll_wallet:
                startActivity(MyWalletActivity.class);
                break;
            case R.id.ll_sign:
                // The result comes back in onSignSuccess.
                personalCenterPresenter.initSign();
                break;
        }
    }

    public CallBackColonyContract.OnPhotoType onPhotoType =
            new CallBackColonyContract.OnPhotoType() {
                @Override
                public void photograph() {
                    // Both branches start the pick through the model and then call compressSize
                    // with the header size measured in initView.
                    personalCenterModel.getFileByPhotograph(PersonalCenterActivity.this);
                    personalCenterModel.compressSize(mWidth, mHeight);//压缩
                }

                @Override
                public void photoAlbum() {
                    personalCenterModel.getFileByPhotoAlbum(PersonalCenterActivity.this);
                    personalCenterModel.compressSize(mWidth, mHeight);//压缩
                }
            };

    /**
     * Called after each profile request from onResume; msg must be set here before initSign,
     * initStatus or onSignSuccess read it.
     */
    @Override
    public void onSuccess(PersonalBean msg) {
        this.msg = msg;
        userName.setText(msg.getData().getUser_nickname());
        shudou.setText(msg.getData().getDoudou() + "书豆");
        Cache.getUser().setMemo(msg.getData().getSignature());
        GlideUtil.setImage(mContext, msg.getData().getAvatar(), R.drawable.head_img,
                R.drawable.head_img, userPic);
        initSign();
        initStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile every time the screen returns to the front, so changes made on
        // screens opened from here show up.
        personalCenterPresenter.initMyInfo();
    }

    void initStatus() {
        // User status "2" shows the authenticate state; any other status falls through to the
        // money check, where "0" shows the deposit state and anything else shows the authenticated
        // state.
        if (msg.getData().getUser_status().equals("2")) { //去认证
            auth.setText("去认证");
            authiv.setImageResource(R.drawable.pre_btn_smrz);
        } else {
            if (msg.getData().getMoney().equals("0")) {

                authiv.setImageResource(R.drawable.pre_btn_jnyj);
                auth.setText("缴纳押金");
            } else {
                authiv.setImageResource(R.drawable.ico_yirenz);
                auth.setText("已认证");
            }
        }
        // Copies the server values into the cached user so the iv_auth click check uses the latest
        // money.
        Cache.getUser().getData().setMoney(msg.getData().getMoney());
        Cache.getUser().getData().setUser_status(msg.getData().getUser_status());

    }

    void initSign() {
        // Only sets the signed label; an is_sign other than 1 leaves whatever text the view
        // already has.
        if (msg.getData().getIs_sign() == 1) {
            sign.setText("已签到");
        }
    }

    @Override
    public void onSignSuccess(SignBean per) {
        // If the loaded profile had not signed in yet, shows the reward amount from the response
        // and marks the local copy signed so the label updates without a reload; otherwise shows
        // the server's message.
        if (msg.getData().getIs_sign() == 0) {
            ToastUtil.showSign(mContext, "+" + per.getData().getDoudou());
            msg.getData().setIs_sign(1);
            initSign();
        } else {
            ToastUtil.show(mContext, per.msg);
        }
    }

    @Override
    public void setHeadImage(Bitmap bmp,String url) {
        Log.e(TAG, "url=" + url);
        // Kept so onHeadSuccess can load the new avatar from the same path.
        this.url=url;
        // The no-argument constructor binds the handler to the looper of the thread running this
        // method, and the handler must exist before the worker thread below calls sendMessage.
        myHandler = new MyHandler();
        MyThread thread = new MyThread(url);
        new Thread(thread).start();
    }

    @Override
    public void onError() {
    }

    @Override
    public void onHeadSuccess(String msg) {
        ToastUtil.show(mContext, msg);
        // Loads the avatar from the url saved in setHeadImage, with the default head image as
        // placeholder and error image.
        GlideUtil.setImage(mContext, url, R.drawable.head_img, R.drawable.head_img, userPic);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the model can finish the camera or album pick it started; permission
        // results below are forwarded the same way.
        personalCenterModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        personalCenterModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reads the image at path into a string away from the calling thread and hands it to myHandler
     * in a Bundle under "img64".
     */
    class MyThread implements Runnable {
        String path;

        MyThread(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            String img64 = FileUtil.bitmapToString(path);
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putString("img64", img64);
            msg.setData(b);
            myHandler.sendMessage(msg);
        }
    }

    class MyHandler extends Handler {

        public MyHandler() {
        }

        public MyHandler(Looper L) {
            super(L);
        }

        /**
         * Runs on the handler's looper and passes the string to the presenter, whose upload result
         * arrives in onHeadSuccess.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String img64 = msg.getData().getString("img64");
            personalCenterPresenter.updataHead(img64);
        }
    }

}
