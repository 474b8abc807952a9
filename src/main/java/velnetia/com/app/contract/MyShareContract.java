/*
 * Contract for the share list. The presenter loads it with a Context, and the view receives the
 * share bean or an error text.
 */
package velnetia.com.app.contract;

import android.content.Context;

import velnetia.com.app.bean.MyShareBean;

public interface MyShareContract {
    interface View {

        void onSuccess(MyShareBean book);

        void onShowError(String error);
    }

    interface Model {

    }

    interface Presenter {

        void getMyShare(Context context);
    }
}
