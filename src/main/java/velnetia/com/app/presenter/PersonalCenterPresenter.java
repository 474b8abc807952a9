/*
 * Serves the personal center with three requests, each built on a fresh parameter map. initMyInfo
 * loads the profile, initSign checks the user in, and updataHead sends a new avatar address. Their
 * results go to onSuccess, onSignSuccess and onHeadSuccess respectively. A failure in any of them
 * only prints its stack trace and is not passed to the view.
 */
package velnetia.com.app.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import velnetia.com.app.bean.AppItem;
import velnetia.com.app.bean.PersonalBean;
import velnetia.com.app.bean.SignBean;
import velnetia.com.app.contract.PersonalCenterContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

public class PersonalCenterPresenter implements PersonalCenterContract.Presenter {
    private PersonalCenterContract.View personalCenterView;
    private Map<String, String> map;

    public PersonalCenterPresenter(PersonalCenterContract.View personalCenterView) {
        this.personalCenterView = personalCenterView;
    }

    @Override
    public void initMyInfo() {
        map = new ArrayMap<>();
        // The token is added only when present, so without one the request goes out with an empty
        // map; initSign and updataHead always put the token.
        if (!TextUtils.isEmpty(Cache.getToken())) {
            map.put("token", Cache.getToken());
        }
        // Logs only whether a token exists, never its value.
        Log.e("token", TextUtils.isEmpty(Cache.getToken()) ? "empty" : "present");

        UpdateFractory.getBuild().name("PersonalShowCall").map(map).
                build().execute(new ResponseSubscriber<PersonalBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(PersonalBean per, String msg) {
                personalCenterView.onSuccess(per);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    //用户签到
    @Override
    public void initSign() {
        map = new ArrayMap<>();
        // The token is put even when empty, unlike in initMyInfo.
        map.put("token", Cache.getToken());
        UpdateFractory.getBuild().name("SigninCall").map(map).
                build().execute(new ResponseSubscriber<SignBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(SignBean sign, String msg) {
                personalCenterView.onSignSuccess(sign);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    @Override
    public void updataHead(String url) {
        map = new ArrayMap<>();
        map.put("token", Cache.getToken());
        // The address passed by the caller is sent as imagehead; nothing is checked here.
        map.put("imagehead", url);
        UpdateFractory.getBuild().name("UseravatarCall").map(map).
                build().execute(new ResponseSubscriber<AppItem>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AppItem item, String msg) {
                // The view gets the server message, not the returned item.
                personalCenterView.onHeadSuccess(msg);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });

    }
}
