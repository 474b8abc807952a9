/*
 * Runs a two-step sign-up in one activity class, with the step chosen by the "register" extra.
 * Step "1" adds a nickname and phone form; next asks the presenter to send a code, and on success
 * a second instance starts in step "2" with phone and nickname as extras. Step "2" adds the code
 * and password form, starts a 60-second resend countdown and, on next, asks the presenter to
 * register. The presenter reads input through the getters and reports back through onSuccess or
 * onShowError. A successful registration is broadcast as an OrderEvent, which closes the screens
 * handling it.
 */
package velnetia.com.app.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import velnetia.com.app.R;
import velnetia.com.app.bean.OrderEvent;
import velnetia.com.app.contract.RegisterContract;
import velnetia.com.app.presenter.RegisterPresenter;
import velnetia.com.app.utils.ToastUtil;

public class RegisterActivity extends BaseActivity implements RegisterContract.View, View.OnClickListener {
    private RegisterPresenter registerPresenter;
    @BindView(R.id.ll_register)
    LinearLayout mainView;
    private EditText etCode;
    private EditText etPhone;
    private EditText etNickname;
    private EditText etPw;
    private EditText etRpw;
    private TextView sendCode;
    private TextView info;
    private Button next;
    /**
     * Step marker from the launching intent, "1" or "2"; any other value adds no form and makes
     * next do nothing.
     */
    private String RegisterStatus;
    private String phone;
    private String nickname;
    /**
     * Set just before a resend, so the following onSuccess restarts the countdown instead of
     * completing the registration.
     */
    private boolean resendingCode = false;

    @Override
    public String getRegisterStatus() {
        return RegisterStatus;
    }

    @Override
    public String getPhone() {
        // In step "2" the phone field does not exist, so the value passed in from step "1" is
        // returned.
        return etPhone != null ? etPhone.getText().toString().trim() : phone;
    }

    @Override
    public String getNickname() {
        return etNickname != null ? etNickname.getText().toString().trim() : nickname;
    }

    @Override
    public String getCode() {
        // This getter and the two password getters need the step "2" form, the only one that
        // creates these fields.
        return etCode.getText().toString().trim();
    }

    @Override
    public String getPw() {
        return etPw.getText().toString().trim();
    }

    @Override
    public String getRpw() {
        return etRpw.getText().toString().trim();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_register;
    }

    @Override
    protected int getTitleId() {
        return R.string.register;
    }

    @Override
    protected void initView() {
        RegisterStatus = getIntent().getExtras().getString("register");
        if (RegisterStatus.equals("1")) {
            // Forms are inflated with the parent's layout params but not attached, then added to
            // mainView so they sit inside the bound container.
            View view = getLayoutInflater().inflate(R.layout.register_user_name, (ViewGroup) mainView.getParent(), false);
            etNickname = (EditText) view.findViewById(R.id.et_login_nickname);
            etPhone = (EditText) view.findViewById(R.id.et_login_phone);
            mainView.addView(view);
        } else if (RegisterStatus.equals("2")) {
            phone = getIntent().getExtras().getString("phone");
            nickname = getIntent().getExtras().getString("nickname");
            View view = getLayoutInflater().inflate(R.layout.register_verification, (ViewGroup) mainView.getParent(), false);
            etCode = (EditText) view.findViewById(R.id.et_login_code);
            sendCode = (TextView) view.findViewById(R.id.btn_send_code);
            sendCode.setOnClickListener(this);
            info = (TextView) view.findViewById(R.id.tv_info);
            info.setText("验证码已发到手机号 " + phone);
            etPw = (EditText) view.findViewById(R.id.et_login_password);
            etRpw = (EditText) view.findViewById(R.id.et_login_again_password);
            mainView.addView(view);
            timer.start();
        }

        next = (Button) findViewById(R.id.btn_next);
        next.setOnClickListener(this);
    }

    public void onEventMainThread(OrderEvent result) {
        finish();
    }

    @Override
    protected void initData() {
        registerPresenter = new RegisterPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick updates the views after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if (RegisterStatus.equals("1")) {
                    registerPresenter.sendCode();
                } else if (RegisterStatus.equals("2")) {
                    registerPresenter.register();

                }
                break;
            case R.id.btn_send_code:
                resendingCode = true;
                registerPresenter.sendCode();
                break;
        }
    }

    private void toNext() {
        Bundle b = new Bundle();
        b.putString("register", "2");
        b.putString("phone", etPhone.getText().toString().trim());
        b.putString("nickname", etNickname.getText().toString().trim());
        startActivity(RegisterActivity.class, b);
    }

    /**
     * Created with the activity, before initView may start it. It runs for 60000 ms in 1000 ms
     * steps, so with 42000 ms left the label reads 42 seconds. The button stays unclickable until
     * onFinish restores it.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            sendCode.setText(millisUntilFinished / 1000 + "秒后可重发");
            sendCode.setBackgroundResource(R.color.title_DDD);
            sendCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            sendCode.setEnabled(true);
            sendCode.setBackgroundResource(R.color.title_orange);
            sendCode.setClickable(true);
            sendCode.setText("获取验证码");
        }
    };

    @Override
    public void onSuccess(String msg) {
        ToastUtil.show(mContext, msg);
        if (RegisterStatus.equals("1")) {
            toNext();
        } else if (RegisterStatus.equals("2")) {
            if (resendingCode) {
                timer.start();
                resendingCode = false;
            } else {
                // Every instance subscribed to OrderEvent finishes, which can close both the step
                // "2" screen and the step "1" screen beneath it.
                EventBus.getDefault().post(new OrderEvent());
            }
        }
    }

    @Override
    public void onShowError(String msg) {
        ToastUtil.show(mContext, msg);
    }
}
