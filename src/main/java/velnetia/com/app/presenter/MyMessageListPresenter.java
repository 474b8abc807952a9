/*
 * Serves a message list screen with two requests, each built on a fresh parameter map.
 * getMyMessageList sends the cached token, the given message type and a page size of 50 to
 * "MessageListCall", then forwards the result to onSuccess or the exception message to
 * onShowError. chengeMessage sends one message id to "UpdateMessageCall" and reports nothing back
 * either way.
 */
package velnetia.com.app.presenter;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import velnetia.com.app.bean.AppItem;
import velnetia.com.app.bean.MessageBean;
import velnetia.com.app.contract.MyMessageListContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

public class MyMessageListPresenter implements MyMessageListContract.Presenter {
    MyMessageListContract.View myMessageListView;
    private Map<String, String> map;

    public MyMessageListPresenter(MyMessageListContract.View myMessageListView) {
        this.myMessageListView = myMessageListView;
    }

    @Override
    public void getMyMessageList(String message_type) {
        map = new ArrayMap<>();
        map.put("token", Cache.getToken());
        // The type is passed through unchecked; a null type is stored in the map as null.
        map.put("message_type", message_type);
        map.put("pagesize", "50");
        UpdateFractory.getBuild().name("MessageListCall").map(map).build().execute(new ResponseSubscriber<MessageBean>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                myMessageListView.onShowError(e.getMessage());
            }

            @Override
            public void onSuccess(MessageBean bean, String msg) {
                myMessageListView.onSuccess(bean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    @Override
    public void chengeMessage(String message_id) {
        map = new ArrayMap<>();
        map.put("messid", message_id);
        UpdateFractory.getBuild().name("UpdateMessageCall").map(map).build().execute(new ResponseSubscriber<AppItem>() {
            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AppItem bean, String msg) {

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }
}
