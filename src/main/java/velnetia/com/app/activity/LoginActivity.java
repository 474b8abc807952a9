/*
 * Collects the phone and password for login and hands the work to LoginPresenter, which reads them
 * back through getPhone and getPw and reports through onSuccess or onShowError. Saved values are
 * prefilled when the screen is built. Leaving through the later-login link or the back key clears
 * the cached token and login flag if the user was marked as logged in.
 */
package velnetia.com.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import velnetia.com.app.R;
import velnetia.com.app.contract.LoginContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.presenter.LoginPresenter;
import velnetia.com.app.utils.SpUtils;
import velnetia.com.app.utils.ToastUtil;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    @BindView(R.id.et_login_password)
    EditText etPassword;
    @BindView(R.id.et_login_phone)
    EditText etPhone;

    LoginPresenter loginPresenter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleId() {
        return R.string.login;
    }

    @Override
    protected void initView() {
        // "-1" is the default returned when nothing was saved, so each field is filled only when a
        // stored value exists.
        String phone = SpUtils.getString(mContext, "user_name", "-1");
        String password = SpUtils.getString(mContext, "user_password", "-1");
        if (!phone.equals("-1")) {
            etPhone.setText(phone);
        }
        if (!password.equals("-1")) {
            etPassword.setText(password);
        }
    }

    @Override
    protected void initData() {
        loginPresenter = new LoginPresenter(this);

    }

    @OnClick({R.id.text_forget_pass, R.id.text_to_register, R.id.login_btn, R.id.tv_later_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_forget_pass:
                startActivity(BackPasswordActivity.class);
                break;
            case R.id.text_to_register:
                Bundle b = new Bundle();
                b.putString("register", "1");
                startActivity(RegisterActivity.class, b);
                break;
            case R.id.login_btn:
                loginPresenter.login(mContext);
                break;
            case R.id.tv_later_login:
                // Marks the cached user as logged out by blanking the token, so leaving without
                // logging in does not keep the cached login.
                if (Cache.getUser().isLogin()) {
                    Cache.getUser().getData().setToken("");
                    Cache.getUser().setLogin(false);

                }
                finish();
                break;
        }
    }

    @Override
    public String getPw() {
        return etPassword.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public void onSuccess(String msg) {
        // Success only closes the screen; the message is not shown.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Only the back key gets the same logout as the later-login link; super is still called,
        // so the default back handling still runs.
        if(keyCode==KeyEvent.KEYCODE_BACK){//监控返回键
            if (Cache.getUser().isLogin()) {
                Cache.getUser().getData().setToken("");
                Cache.getUser().setLogin(false);

            }
        }
        return super.onKeyDown(keyCode,event);
    }
    @Override
    public void onShowError(String msg) {
        ToastUtil.show(mContext, msg);
    }


}
