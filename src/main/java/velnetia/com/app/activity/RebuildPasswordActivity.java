/*
 * Lets a signed-in user change their password. A tap on the complete button checks the three
 * fields, then sends the old and new password with the cached token as a "ModifyPwdCall" request.
 * On success it stores the new password locally and closes the screen. The generated view binding
 * injects the three EditText fields before any click can arrive.
 */
package velnetia.com.app.activity;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Map;

import velnetia.com.app.R;
import velnetia.com.app.bean.AppItem;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;
import velnetia.com.app.utils.SpUtils;
import velnetia.com.app.utils.ToastUtil;

public class RebuildPasswordActivity extends BaseActivity {
    @BindView(R.id.et_login_old_password)
    EditText oldPw;
    @BindView(R.id.et_login_password)
    EditText etPw;
    @BindView(R.id.et_login_again_password)
    EditText etRpw;
    /**
     * Rebuilt on each valid submit, so it only holds the three parameters of the latest request.
     */
    private Map<String, String> map;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_password_rebuild;
    }

    @Override
    protected int getTitleId() {
        return R.string.rebuild_password;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_complete)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                modifyPwd();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: old password
     * empty, new password empty, repeat empty, then mismatch. Values are trimmed first, so "abc "
     * and "abc" count as equal.
     */
    void modifyPwd() {
        final String opw = oldPw.getText().toString().trim();
        final String pw = etPw.getText().toString().trim();
        final String rpw = etRpw.getText().toString().trim();
        if (TextUtils.isEmpty(opw)) {
            ToastUtil.show(mContext, "请输入原密码");
        } else if (TextUtils.isEmpty(pw)) {
            ToastUtil.show(mContext, "请设置密码");
        } else if (TextUtils.isEmpty(rpw)) {
            ToastUtil.show(mContext, "请再次输入密码");
        } else if (!rpw.equals(pw)) {
            ToastUtil.show(mContext, "两次密码不一致");
        } else {
            map = new ArrayMap<>();
            map.put("newpwd",pw);
            map.put("rawpwd",opw);
            map.put("token", Cache.getToken());
            // The request is built by name; a failure is only printed to the log, so the screen
            // stays open with no message.
            UpdateFractory.getBuild()
                    .name("ModifyPwdCall")
                    .map(map)
                    .build()
                    .execute(new ResponseSubscriber<AppItem>() {
                        @Override
                        public void onFailure(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onSuccess(AppItem result, String msg) {
                            ToastUtil.show(mContext, msg);
                            // Written only after the server accepts the change, so the saved value
                            // keeps the old password when the call fails.
                            SpUtils.setString(mContext, "user_password", pw);
                            finish();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                    });
        }
    }
}
