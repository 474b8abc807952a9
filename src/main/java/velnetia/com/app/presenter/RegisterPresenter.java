/*
 * Runs the two steps of sign-up. sendCode validates the nickname and phone and requests a
 * verification code, and register validates the code and passwords and submits the account. Both
 * check in a fixed order and stop at the first failure with a message on the view. Successful
 * responses pass the server's message to onSuccess.
 */
package velnetia.com.app.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.Map;

import velnetia.com.app.bean.AppItem;
import velnetia.com.app.contract.RegisterContract;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;
import velnetia.com.app.utils.RegularUtils;

public class RegisterPresenter implements RegisterContract.Presenter{

    RegisterContract.View registerView;
    private Map<String,String> map;

    public RegisterPresenter(RegisterContract.View registerView) {
        this.registerView = registerView;
    }


    @Override
    public void sendCode() {
        String phone = registerView.getPhone();
        String nickname = registerView.getNickname();
        if (TextUtils.isEmpty(nickname)){
            registerView.onShowError("昵称不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone)){
            registerView.onShowError("手机号不能为空");
            return;
        }
        // Empty input is rejected first, so RegularUtils.isMobileExact only ever sees a non-empty
        // phone string.
        if (!RegularUtils.isMobileExact(phone)){
            registerView.onShowError("请输入正确的手机号");
            return;
        }
        // Only the mobile number goes to the server for the code. The nickname is checked here but
        // sent later by register.
        map = new ArrayMap<>();
        map.put("mobile",phone);
        UpdateFractory.getBuild().
                name("SendRegCodeCall")
                .map(map)
                .build().execute(new ResponseSubscriber<AppItem>() {
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AppItem item, String msg) {
                        registerView.onSuccess(msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    @Override
    public void register() {
        String code = registerView.getCode();
        String pw = registerView.getPw();
        String rpw = registerView.getRpw();
        if (TextUtils.isEmpty(code)){
            registerView.onShowError("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pw)){
            registerView.onShowError("请设置密码");
            return;
        }
        if (TextUtils.isEmpty(rpw)){
            registerView.onShowError("请再次输入密码");
            return;
        }
        // With passwords "abc" and "abd" this stops with the mismatch message, because the
        // comparison is exact and case-sensitive.
        if (!rpw.equals(pw)){
            registerView.onShowError("两次密码不一致");
            return;
        }
        map = new ArrayMap<>();
        // Phone and nickname are read from the view again and not rechecked, so register relies on
        // them being unchanged since sendCode passed its checks.
        map.put("mobile",registerView.getPhone());
        map.put("nickname",registerView.getNickname());
        map.put("code",code);
        map.put("password",pw);
        map.put("phoneType","0");
        UpdateFractory.getBuild().
                name("RegisteredCall")
                .map(map)
                .build()
                .execute(new ResponseSubscriber<AppItem>() {
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AppItem item, String msg) {
                        // Both calls report success through the same onSuccess(msg), so the view
                        // gets the server message and no sign of which step succeeded.
                        registerView.onSuccess(msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}
