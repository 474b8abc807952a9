/*
 * Loads the current user's collection list. It shows a loading dialog, requests up to 50 entries
 * for the cached token through "MyCollectionCall", and passes the result to the view's onSuccess.
 * On failure the dialog is closed and the exception message goes to onShowError. On completion the
 * dialog is closed too, so either ending dismisses it.
 */
package velnetia.com.app.presenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import java.util.Map;

import velnetia.com.app.bean.MyCollectionBean;
import velnetia.com.app.contract.MyCollectionContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.dialog.AlertUtils;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

public class MyCollectionPresenter implements MyCollectionContract.Presenter {
    MyCollectionContract.View myCollectionView;
    private Map<String, String> map;
    public MyCollectionPresenter(MyCollectionContract.View myCollectionView) {
        this.myCollectionView=myCollectionView;
    }

    @Override
    public void getMyCollection(Context mContext) {
        AlertUtils.showLoding(mContext);
        map=new ArrayMap<>();
        map.put("token", Cache.getToken());
        // The page size is fixed at 50 and no page index is sent.
        map.put("pagesize", "50");
        UpdateFractory.getBuild().name("MyCollectionCall").map(map).
                build().execute(new ResponseSubscriber<MyCollectionBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                AlertUtils.disMissLoding();
                // getMessage can be null for an exception without a message, and the view then
                // receives that null.
                myCollectionView.onShowError(e.getMessage());
            }

            @Override
            public void onSuccess(MyCollectionBean collection, String msg) {
                myCollectionView.onSuccess(collection);
            }

            @Override
            public void onCompleted() {
                AlertUtils.disMissLoding();
                super.onCompleted();
            }
        });
    }
}
