/*
 * Contract for the collection list. The presenter loads it with a Context, and the view receives
 * the collection bean or an error text.
 */
package velnetia.com.app.contract;

import android.content.Context;

import velnetia.com.app.bean.MyCollectionBean;

public interface MyCollectionContract {
    interface View {

        void onSuccess(MyCollectionBean book);

        void onShowError(String error);
    }

    interface Model {

    }

    interface Presenter {

        void getMyCollection(Context context);
    }
}
