/*
 * Base RxJava subscriber that routes each server reply by its ret code. "1" goes to the subclass's
 * onSuccess along with the message. "-99" posts a LoginEvent and "3" posts an InfoEvent carrying
 * the message. Any other code shows the message as a toast. Stream errors are printed and passed
 * to onFailure, which non-"1" codes never reach.
 */
package velnetia.com.app.network;

import android.util.Log;

import de.greenrobot.event.EventBus;

import rx.Subscriber;

import velnetia.com.app.App;
import velnetia.com.app.bean.AppItem;
import velnetia.com.app.bean.InfoEvent;
import velnetia.com.app.bean.LoginEvent;
import velnetia.com.app.utils.ToastUtil;

/**
 * 统一的响应成功或者失败的处理函数
 */

public abstract class ResponseSubscriber<T> extends Subscriber<T> {
    private  final String onSuccess="1";
    private  final String landing="-99";
    private  final String onInfo="3";

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onFailure(e);
    }

    @Override
    public void onNext(T t) {
        // T must be AppItem or a subtype, otherwise this cast throws ClassCastException.
        AppItem app = (AppItem) t;
        Log.e("AppItem",t.getClass().getName() + "-" + app.toString());
        if (app.ret.equals(onSuccess)) {
            onSuccess(t,app.msg);
        }
        else if (app.ret.equals(landing)){
            EventBus.getDefault().post(new LoginEvent());
        }
        else if (app.ret.equals(onInfo)){
            EventBus.getDefault().post(new InfoEvent(app.msg));
        }
        else {
            ToastUtil.show(App.getContext(),app.msg);
        }
    }

    public abstract void onSuccess(T t,String s);
    public abstract void onFailure(Throwable exception);
}
