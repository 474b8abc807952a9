/*
 * Loads the list of users the current user follows. It shows a loading dialog, sends the cached
 * token and a page size of 50 to "MyFollowCall", and forwards the result to the view's onSuccess.
 * On failure the dialog is closed and the exception message goes to onShowError. On completion the
 * dialog is closed as well, so either ending dismisses it.
 */
package velnetia.com.app.presenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import java.util.Map;

import velnetia.com.app.bean.MyFollowBean;
import velnetia.com.app.contract.MyFollowContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.dialog.AlertUtils;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

public class MyFollowPresenter implements MyFollowContract.Presenter {
    MyFollowContract.View myFollowView;
    private Map<String, String> map;

    public MyFollowPresenter(MyFollowContract.View myFollowView) {
        this.myFollowView = myFollowView;
    }

    @Override
    public void getMyFollow(Context mC) {
        AlertUtils.showLoding(mC);
        map = new ArrayMap<>();
        map.put("token", Cache.getToken());
        // Fixed at 50, and no page index is sent.
        map.put("pagesize", "50");
        UpdateFractory.getBuild().name("MyFollowCall").map(map).
                build().execute(new ResponseSubscriber<MyFollowBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                AlertUtils.disMissLoding();
                // The view may receive null here if the exception has no message.
                myFollowView.onShowError(e.getMessage());
            }

            @Override
            public void onSuccess(MyFollowBean myfollow, String msg) {
                myFollowView.onSuccess(myfollow);
            }

            @Override
            public void onCompleted() {
                AlertUtils.disMissLoding();
                super.onCompleted();
            }
        });
    }

}
