/*
 * Loads the current user's shared books. It shows a loading dialog, sends the cached token and a
 * page size of 50 to "MyShareCall", and forwards the result to the view's onSuccess. On failure
 * the dialog is closed and the exception message goes to onShowError. On completion the dialog is
 * also closed, so either ending dismisses it.
 */
package velnetia.com.app.presenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import java.util.Map;

import velnetia.com.app.bean.MyShareBean;
import velnetia.com.app.contract.MyShareContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.dialog.AlertUtils;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

public class MySharePresenter implements MyShareContract.Presenter {
    MyShareContract.View myShareView;
    private Map<String, String> map;

    public MySharePresenter(MyShareContract.View myShareView) {
        this.myShareView = myShareView;
    }

    @Override
    public void getMyShare(Context mContext) {
        AlertUtils.showLoding(mContext);
        map = new ArrayMap<>();
        map.put("token", Cache.getToken());
        // The page size is fixed at 50 with no page index.
        map.put("pagesize", "50");
        UpdateFractory.getBuild().name("MyShareCall").map(map).
                build().execute(new ResponseSubscriber<MyShareBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                AlertUtils.disMissLoding();
                // The view may receive null here when the exception has no message.
                myShareView.onShowError(e.getMessage());
            }

            @Override
            public void onSuccess(MyShareBean myshare, String msg) {
                myShareView.onSuccess(myshare);
            }

            @Override
            public void onCompleted() {
                AlertUtils.disMissLoding();
                super.onCompleted();
            }
        });
    }
}
