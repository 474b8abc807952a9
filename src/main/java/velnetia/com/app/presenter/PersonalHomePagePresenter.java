/*
 * Loads a user's profile page and toggles following that user. Each request goes through the
 * UpdateFractory builder by call name. Both methods read their parameters from the view and
 * rebuild the shared map field. Successful results go back to the same view's onSuccess, and
 * failures are only printed.
 */
package velnetia.com.app.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.Map;

import velnetia.com.app.bean.AppItem;
import velnetia.com.app.bean.PersonalBean;
import velnetia.com.app.contract.PersonalHomePageContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

public class PersonalHomePagePresenter implements PersonalHomePageContract.Presenter{

    PersonalHomePageContract.View personalHomePageView;
    /**
     * Holds only the parameters of the most recent request, because each method replaces it before
     * building its call.
     */
    private Map<String,String> map;

    public PersonalHomePagePresenter(PersonalHomePageContract.View personalHomePageView) {
        this.personalHomePageView = personalHomePageView;
    }


    @Override
    public void initMyInfo() {
        map = new ArrayMap<>();
        // An id takes priority: with id "12" the request carries id=12 and no mobile, and only an
        // empty id falls back to the phone number.
        if (!TextUtils.isEmpty(personalHomePageView.getId())){
            map.put("id",personalHomePageView.getId());
        }else {
            map.put("mobile",personalHomePageView.getPhone());
        }
        // The token is added only when one is cached, so the request is still sent without it when
        // none is stored.
        if (!TextUtils.isEmpty(Cache.getToken())){
            map.put("token",Cache.getToken());
        }
        map.put("pagesize","50");
        UpdateFractory.getBuild().
                name("PersonalShowCall")
                .map(map)
                .build().execute(new ResponseSubscriber<PersonalBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(PersonalBean personal, String msg) {
                personalHomePageView.onSuccess(personal);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    @Override
    public void follow(String status) {
        map = new ArrayMap<>();
        map.put("followid",personalHomePageView.getFollowId());
        map.put("token", Cache.getToken());
        // Status "0" becomes "1" and any other value becomes "2". A null status throws
        // NullPointerException before any request is sent.
        map.put("status", status.equals("0") ?"1":"2");
        UpdateFractory.getBuild().
                name("AddmyFollowCall")
                .map(map)
                .build()
                .execute(new ResponseSubscriber<AppItem>() {
                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AppItem item, String msg) {
                        personalHomePageView.onSuccess(item);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}
