/*
 * Handles password recovery. sendCode posts the entered phone number to SendCodCall. resetPwd
 * validates the phone, the code and both passwords, then posts them to ResetPwdCall. Both pass the
 * server message to the view's onSuccess, flagged false for the code request and true for the
 * reset. Network failures are only printed.
 */
package velnetia.com.app.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.Map;

import velnetia.com.app.bean.AppItem;
import velnetia.com.app.contract.BackPasswordContract;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;
import velnetia.com.app.utils.RegularUtils;

/**
 * 找回密码
 */

public class BackPasswordPresenter implements BackPasswordContract.Presenter {
    BackPasswordContract.View backPasswordView;
    /**
     * Rebuilt as a new ArrayMap for every request.
     */
    private Map<String,String> map;

    public BackPasswordPresenter(BackPasswordContract.View backPasswordView){
        this.backPasswordView=backPasswordView;
    }

    @Override
    public void sendCode() {
        // The phone is sent exactly as entered, since baseVerification is not called on this path.
        String phone=backPasswordView.getPhone();
        map=new ArrayMap<>();
        map.put("mobile",phone);
        UpdateFractory.getBuild().name("SendCodCall").map(map).build().execute(new ResponseSubscriber<AppItem>(){

            @Override
            public void onFailure(Throwable exception) {
                exception.printStackTrace();
            }

            @Override
            public void onSuccess(AppItem item,String s) {
                backPasswordView.onSuccess(s,false);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }
    /**
     * Returns true only for a non-empty number that passes RegularUtils.isMobileExact, and shows
     * one error message otherwise.
     */
    public boolean baseVerification(){
        String  phone=backPasswordView.getPhone();
        if (TextUtils.isEmpty(phone)){
            backPasswordView.onShowError("手机号不能为空");
        }
        else {
            boolean result = RegularUtils.isMobileExact(phone);
            if (!result){
                backPasswordView.onShowError("请输入正确的手机号");
            }
            return result;
        }
        // Reached only when the phone is empty.
        return false;
    }

    @Override
    public void resetPwd() {
        // The error has already been shown by baseVerification.
        if (!baseVerification())
            return;
        String  phone=backPasswordView.getPhone();
        String  code = backPasswordView.getCode();
        String  pw= backPasswordView.getPw();
        String  rpw=backPasswordView.getRpw();
        // Checked in this order, so only the first missing field is reported.
        if (TextUtils.isEmpty(code)){
            backPasswordView.onShowError("请输入验证码");
        }
        else if (TextUtils.isEmpty(pw)){
            backPasswordView.onShowError("请设置密码");
        }
        else if (TextUtils.isEmpty(rpw)){
            backPasswordView.onShowError("请再次输入密码");
        }
        else {
            // An exact match is required, so "abc1" and "abc1 " count as different.
            if (rpw.equals(pw)){
                map=new ArrayMap<>();
                map.put("password",pw);
                map.put("repassword",rpw);
                map.put("code",code);
                map.put("mobile",phone);
                UpdateFractory.getBuild().name("ResetPwdCall").map(map).build().execute(new ResponseSubscriber<AppItem>(){

                    @Override
                    public void onFailure(Throwable exception) {
                        exception.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AppItem item,String s) {
                        backPasswordView.onSuccess(s,true);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
            }
            else {
                backPasswordView.onShowError("两次密码不一致");
            }
        }
    }
}
