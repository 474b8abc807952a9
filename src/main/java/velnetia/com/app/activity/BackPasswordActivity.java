/*
 * Runs the password-reset screen; the presenter pulls the phone, code and both passwords through
 * the public getters. Send-code first validates with baseVerification, then sends, then starts a
 * 60-second timer that locks the button, while complete calls resetPwd. onSuccess toasts the
 * message and, when outcall is true, posts an OrderEvent, which this class receives in
 * onEventMainThread and finishes on.
 */
package velnetia.com.app.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import velnetia.com.app.R;
import velnetia.com.app.bean.OrderEvent;
import velnetia.com.app.contract.BackPasswordContract;
import velnetia.com.app.presenter.BackPasswordPresenter;
import velnetia.com.app.utils.ToastUtil;

public class BackPasswordActivity extends BaseActivity implements BackPasswordContract.View {

	private BackPasswordPresenter backPasswordPresenter;
	@BindView(R.id.btn_complete)
	Button complete;
	@BindView(R.id.btn_send_code)
	TextView sendCode;
	@BindView(R.id.et_login_phone)
	EditText etPhone;
	@BindView(R.id.et_login_code)
	EditText etCode;
	@BindView(R.id.et_login_password)
	EditText etPw;
	@BindView(R.id.et_login_again_password)
	EditText etRpw;
	/**
	 * Runs 60,000 ms with a tick every 1,000 ms. Integer division gives the seconds shown, so
	 * 59,500 ms left shows "59秒后可重发". The button stays grey and unclickable until onFinish
	 * restores the orange background and the original text.
	 */
	private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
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
	protected int getLayoutResourceId() {
		return R.layout.activity_password_retrieval;
	}

	@Override
	protected int getTitleId() {
		return R.string.back_password;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		// The presenter is created here, before any click can reach onClick, which uses it in both
		// branches.
		backPasswordPresenter = new BackPasswordPresenter(this);
	}

	@Override
	protected void onDestroy() {
		// The countdown would otherwise tick on into the unbound views.
		timer.cancel();
		super.onDestroy();
	}

	@OnClick({R.id.btn_send_code, R.id.btn_complete})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_send_code:
				// Validation, then the send request, then the timer. The button is locked for 60 s
				// right after the send; an empty or wrong phone sends nothing.
				if (backPasswordPresenter.baseVerification()) {
					backPasswordPresenter.sendCode();
					timer.start();
				}
				break;
			case R.id.btn_complete:
				backPasswordPresenter.resetPwd();
				break;
		}
	}

	/**
	 * EventBus的注解开始通信   eventMainThread  是固定写法
	 */
	public void onEventMainThread(OrderEvent result) {
		finish();
	}

	/**
	 * All four getters trim their text, so " 138 " is read as "138", and a field with only spaces
	 * reads as empty.
	 */
	public String getPhone() {
		return etPhone.getText().toString().trim();
	}

	public String getCode() {
		return etCode.getText().toString().trim();
	}

	public String getPw() {
		return etPw.getText().toString().trim();
	}

	public String getRpw() {
		return etRpw.getText().toString().trim();
	}

	@Override
	public void onSuccess(String msg, boolean outcall) {
		ToastUtil.show(mContext, msg);
		// The error path only shows a toast. A success with outcall true also closes the screen,
		// through the event round-trip to onEventMainThread.
		if (outcall) {
			EventBus.getDefault().post(new OrderEvent());
		}
	}

	@Override
	public void onShowError(String msg) {
		ToastUtil.show(mContext, msg);
	}
}
