/*
 * Loads the details of one shared book. It sends the cached token and the given book id to
 * "MyShareDetailCall", then forwards the result to the view's onSuccess or the exception message
 * to onShowError. No loading dialog is shown, unlike the share list.
 */
package velnetia.com.app.presenter;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import velnetia.com.app.bean.ShareDetailsBean;
import velnetia.com.app.contract.MyShareDetailsContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

public class MyShareDetailsPresenter implements MyShareDetailsContract.Presenter {
    MyShareDetailsContract.View myShareView;
    private Map<String, String> map;

    public MyShareDetailsPresenter(MyShareDetailsContract.View myShareView) {
        this.myShareView = myShareView;
    }

    @Override
    public void initShareDetails(String bookid) {
        map = new ArrayMap<>();
        map.put("token", Cache.getToken());
        // The id is used as given; a null id is stored in the map as null.
        map.put("bookid", bookid);
        UpdateFractory.getBuild().name("MyShareDetailCall").map(map).
                build().execute(new ResponseSubscriber<ShareDetailsBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                // The view may receive null if the exception carries no message.
                myShareView.onShowError(e.getMessage());
            }

            @Override
            public void onSuccess(ShareDetailsBean details, String msg) {
                myShareView.onSuccess(details);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }
}
