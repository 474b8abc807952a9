/*
 * Drives the login screen: it reads the phone and password from the view, rejects blank fields
 * with an error message, and otherwise posts them with the push registration id to the "LoginCall"
 * request. When a user comes back, it saves the credentials and the serialized user, reloads the
 * cached user, and starts the IM login with the returned signature. The view's onSuccess gets the
 * server message whether or not a user came back. Only after the IM login succeeds are the
 * identity and signature recorded in UserInfo and the nickname, avatar and friend policy pushed to
 * the IM profile, so these steps run in a fixed nested order.
 */
package velnetia.com.app.presenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendAllowType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.umeng.message.PushAgent;

import java.util.Map;

import tencent.tls.platform.TLSLoginHelper;

import velnetia.com.app.App;
import velnetia.com.app.activityim.UserInfo;
import velnetia.com.app.bean.LoginUser;
import velnetia.com.app.contract.LoginContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.db.DataKeeper;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;
import velnetia.com.app.utils.SpUtils;

/**
 * Describe：登录页面
 */
public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View loginView;
    /**
     * Request parameters, rebuilt on each submitted login, so the field holds only the last
     * request's values.
     */
    private Map<String, String> map;


    public LoginPresenter(LoginContract.View loginView) {
        this.loginView = loginView;
    }


    @Override
    public void login(final Context mContext) {
        // Read before validation, so it is fetched even when the form is rejected; it is sent as
        // device_tokens.
        String deviceToken = PushAgent.getInstance(mContext).getRegistrationId();
        final String phone = loginView.getPhone();
        final String password = loginView.getPw();

        // Phone is checked first: with both fields blank, only the phone error is shown and no
        // request is sent.
        if (TextUtils.isEmpty(phone)) {
            loginView.onShowError("手机号不能为空");
        } else if (TextUtils.isEmpty(password)) {
            loginView.onShowError("密码不能为空");
        } else {
            map = new ArrayMap<>();
            map.put("mobile", phone);
            map.put("password", password);
            map.put("phoneType", "0");
            map.put("device_tokens", deviceToken);
            UpdateFractory.getBuild().name("LoginCall").map(map).build().execute(new ResponseSubscriber<LoginUser>() {
                @Override
                public void onFailure(Throwable e) {
                    // A failed request only prints its stack trace; the view gets neither
                    // onShowError nor onSuccess.
                    e.printStackTrace();
                }

                @Override
                public void onSuccess(LoginUser login, String msg) {
                    Log.e("LoginUser", msg);

                    if (login != null) {
                        // The stored user_name is what initMSG reads back as the IM identity, so
                        // it has to be written before initMSG runs.
                        SpUtils.setString(mContext, "user_name", phone);
                        SpUtils.setString(mContext, "user_password", password);
                        // The flag is set before keepSerializable so the kept copy records the
                        // logged-in state, and Cache.loadUser runs only after the copy is written.
                        login.setLogin(true);
                        DataKeeper.keepSerializable(App.getContext(), login);
                        Cache.loadUser();
                        UserInfo.getInstance().setUserSig(login.getData().getSig());
                        //初始化im sdk
                        initMSG(mContext, login);
                    }
                    // Called after the block, so a null user still reaches the view as a success
                    // with the server message.
                    loginView.onSuccess(msg);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }
            });
        }

    }


    /**
     * 初始化im,设置，登录，设置添加权限
     *
     * @param mContext
     */
    void initMSG(Context mContext, final LoginUser login) {
        // Both the TLS helper and the IM login use the user_name saved by login just before, that
        // is, the phone number typed by the user.
        TLSLoginHelper tlsLoginHelper = TLSLoginHelper.getInstance().init(mContext, 1400036219L, 14371, SpUtils.getString(mContext, "user_name", ""));
        tlsLoginHelper.setTestHost("", true);
        final String identify = SpUtils.getString(mContext, "user_name", "");
        final String userSig = login.getData().getSig();
        // Identity and signature are held as finals so the callback can store them in UserInfo
        // once the IM login succeeds.
        TIMManager.getInstance().login(identify, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                //错误码code含义请参见错误码表
                Log.d("shiqiang", "login failed. code: " + code + " errmsg: " + desc);
                System.out.println("wocBUGkle");
            }

            @Override
            public void onSuccess() {
                Log.d("shiqiang", "login succ");
                System.out.println("wochenggongkle");
                UserInfo.getInstance().setId(identify);
                UserInfo.getInstance().setUserSig(userSig);
                // The profile update is chained here, so it runs only after a successful IM login;
                // an IM login error stops the chain after logging.
                setAddType(login);

            }
        });
    }


    /**
     * 配置好友的添加权限，昵称，头像
     */
    private void setAddType(LoginUser login) {
        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
        //允许任何人加好友
        param.setAllowType(TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY);
        //这个是用户设置的名字，，用户的id为创建用户时的手机号
        param.setNickname(login.getData().getNickname());
        //用户的头像
        param.setFaceUrl(login.getData().getHeadurl());
        // A failed profile update is only logged; the app and IM logins stay in effect.
        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("LoginPresenter", "modifyProfile failed: " + code + " desc" + desc);
            }

            @Override
            public void onSuccess() {
                Log.e("TIMFriendshipManager", "设置昵称头像成功！");

            }


        });
    }
}
