/*
 * Keeps the message screen's view and adds no request methods of its own.
 */
package velnetia.com.app.presenter;

import velnetia.com.app.contract.MyMessageContract;

public class MyMessagePresenter implements MyMessageContract.Presenter {
    private MyMessageContract.View myMessageView;

    public MyMessagePresenter(MyMessageContract.View myMessageView) {
        this.myMessageView = myMessageView;
    }

}
