/*
 * Contract for the followed list. The presenter loads it with a Context, and the view receives the
 * follow bean or an error text.
 */
package velnetia.com.app.contract;

import android.content.Context;

import velnetia.com.app.bean.MyFollowBean;

public interface MyFollowContract {
    interface View {
        void onShowError(String error);

        void onSuccess(MyFollowBean book);
    }

    interface Model {

    }

    interface Presenter {

        void getMyFollow(Context context);
    }
}
